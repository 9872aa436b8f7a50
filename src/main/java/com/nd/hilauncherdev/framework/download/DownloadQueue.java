package com.nd.hilauncherdev.framework.download;

import android.util.Log;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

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
    public static synchronized boolean enqueue(String id, DownloadTask task) {
        // The check and put run under one lock, so of two threads enqueueing the same id at once
        // only the first passes the check.
        if (!tasks.containsKey(id)) { //判断Hashtable中是否已经存在相同的id任务
            tasks.put(id, task);
            return true;
        } else {
            Log.e("http", "download mission has been in the queue -> " + id);
            return false;
        }
    }

    /**
     * 将任务移出队列
     */
    public static void remove(String id) {
        tasks.remove(id);
    }

    /**
     * 队列中正在下载的任务的下载信息
     */
    public static Collection getRunningList() {
        return getInfos(BaseDownloadInfo.STATE_DOWNLOADING);
    }

    /**
     * 队列中等待下载的任务的下载信息
     */
    public static Collection getWaitingList() {
        return getInfos(BaseDownloadInfo.STATE_WAITING);
    }

    private static Collection getInfos(int state) {
        ArrayList list = new ArrayList();
        for (Iterator it = tasks.values().iterator(); it.hasNext(); ) {
            BaseDownloadInfo info = ((DownloadTask) it.next()).info;
            if (info.state == state)
                list.add(info);
        }
        return list;
    }
}
