/*
 * Pauses or cancels the running download of one record, logging an NdAnalytics event for records
 * of file type 0. pause() notifies the record, stops and drops its task and switches it to its
 * pause state. cancel() cancels the task, passes the record to the DAO and deletes the temporary
 * file beside the save path.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;

import java.io.File;

public class PauseTaskAction implements TaskAction {
    private transient Context context;
    private transient BaseDownloadInfo downloadInfo;
    private final int type = 0;

    public PauseTaskAction(Context context, BaseDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void pause() {
        downloadInfo.onPause(context);
        if (downloadInfo.task != null) {
            downloadInfo.task.stop();
            // With the task set to null, a cancel() after pause() skips task.cancel() and the qx
            // event, and goes straight to the DAO call and the file cleanup.
            downloadInfo.task = null;
        }
        downloadInfo.setState(downloadInfo.getPauseState());
        //zt 暂停
        if (downloadInfo.getFileType() == 0) {
            NdAnalytics.onEvent(context,
                    68980614,
                    "zt");
        }
    }

    @Override
    public void cancel() {
        if (downloadInfo.task != null) {
            downloadInfo.task.cancel();
            //qx 取消
            if (downloadInfo.getFileType() == 0) {
                NdAnalytics.onEvent(context,
                        68980614,
                        "qx");
            }
        }
        try {

            DownloadInfoDao.insertDownloadInfo(context, downloadInfo);
            // the unfinished download is kept under a temporary suffix
            File file = new File(downloadInfo.getSavePath()
                    + DownloadTask.getTempSuffix(downloadInfo.useTempFile()));
            // Exceptions from the DAO or file step are printed and swallowed.
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return this.type;
    }

}
