/*
 * Removes a task from a list held elsewhere by broadcasting ACTION_TASK_REMOVED, with the task id
 * under EXTRA_ID and its category under EXTRA_CATEGORY, for the list's holder to act on.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

/**
 * 下载任务列表：列表由界面持有，移除任务时广播通知它。
 */
public class DownloadTasks {

    public static final String ACTION_TASK_REMOVED = "com.nd.hilauncherdev.webconnect.downloadmanage.TASK_REMOVED";
    public static final String EXTRA_ID = "identification";
    public static final String EXTRA_CATEGORY = "category";

    /** 从类别为 category 的任务列表中移除任务 id */
    public static void remove(Context context, String id, int category) {
        Intent intent = new Intent(ACTION_TASK_REMOVED);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CATEGORY, category);
        context.sendBroadcast(intent);
    }
}
