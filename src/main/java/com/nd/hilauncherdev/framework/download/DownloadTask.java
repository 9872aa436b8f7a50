/*
 * Holds one download's info and broadcasts its state changes; stopping removes it from
 * DownloadQueue by id.
 */
package com.nd.hilauncherdev.framework.download;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 一个下载任务，等待时在 DownloadQueue 中；状态变化以广播通知。
 */
public class DownloadTask {

    public static final String ACTION_DOWNLOAD_STATE = "com.nd.hilauncherdev.framework.download.STATE";
    public static final String EXTRA_INFO = "info";
    public static final String EXTRA_STATE = "state";

    public final BaseDownloadInfo info;

    public DownloadTask(BaseDownloadInfo info) {
        this.info = info;
    }

    /** 未完成的数据保存在“保存路径 + 后缀”的文件中 */
    public static String getTempSuffix(boolean useTempFile) {
        // For example, with a temp file, a save path of a.apk is written as a.apk.temp.
        return useTempFile ? ".temp" : "";
    }

    public static void notifyState(Context context, BaseDownloadInfo info, int state) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
        intent.putExtra(EXTRA_INFO, info);
        intent.putExtra(EXTRA_STATE, state);
        // Receivers match ACTION_DOWNLOAD_STATE and read EXTRA_INFO and EXTRA_STATE.
        context.sendBroadcast(intent);
    }

    /** 停止后任务离开下载队列，继续下载需要新建任务 */
    public void stop() {
        DownloadQueue.remove(info.getId());
    }

    public void cancel() {
        // Does the same as stop; nothing else is done here.
        stop();
    }
}
