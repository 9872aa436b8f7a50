/*
 * Deletes a download's record through DownloadInfoDao, using the context the info itself carries.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 已完成但文件已丢失的任务：删除它的下载记录。
 */
public class FinishedTaskCleaner {

    public static void clean(BaseDownloadInfo info) {
        DownloadInfoDao.deleteDownloadInfo(info.context, info);
    }
}
