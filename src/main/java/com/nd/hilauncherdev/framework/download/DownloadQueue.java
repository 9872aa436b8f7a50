package com.nd.hilauncherdev.framework.download;

import android.util.Log;

import java.util.Hashtable;

/**
 * Holds pending download tasks keyed by id in one static table shared by every caller; a given id
 * is stored at most once.
 */
public class DownloadQueue {
    /**
     * 队列容器
     */
    private final static Hashtable tasks = new Hashtable();

    /**
     * 将下载任务加入等待队列，如果任务在队列中（根据id判断）已经存在，则不加入队列
     *
     * @return true->添加成功 false->添加失败
     */
    public static boolean enqueue(String id, DownloadTask task) {
        // The check and put are two separate calls, so two threads enqueueing the same id at once
        // can both pass the check.
        if (!tasks.containsKey(id)) { //判断Hashtable中是否已经存在相同的id任务
            tasks.put(id, task);
            return true;
        } else {
            Log.e("http", "download mission has been in the queue -> " + id);
            return false;
        }
    }
}
