/*
 * Passes the info, its current state and the context it carries to DownloadTask.notifyState.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.framework.download.DownloadTask;

/**
 * 已完成且文件还在的任务：不进下载列表，广播它的完成状态，由界面列入已完成列表。
 */
public class FinishedTaskHandler {

    public static void handle(BaseDownloadInfo info) {
        DownloadTask.notifyState(info.context, info, info.state);
    }
}
