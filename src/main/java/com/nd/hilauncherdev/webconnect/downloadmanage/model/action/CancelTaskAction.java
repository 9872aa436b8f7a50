/*
 * Cancel action for one download record: cancel() stops the attached task if there is one, passes
 * the record to DownloadInfoDao.insertDownloadInfo and deletes the temporary file beside the save
 * path, while pause() does nothing and getType() returns 10000.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;

import java.io.File;

public class CancelTaskAction implements TaskAction {

    private transient Context context;
    private transient BaseDownloadInfo downloadInfo;
    private final int type = 10000;

    public CancelTaskAction(Context context, BaseDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void pause() {

    }

    @Override
    public void cancel() {
        // With no task attached, only the DAO call and the file cleanup run.
        if (downloadInfo.task != null)
            downloadInfo.task.cancel();
        try {

            DownloadInfoDao.insertDownloadInfo(context, downloadInfo);

            // Any exception in the DAO or file step is printed and swallowed, so the caller is not
            // told about it.
            File file = new File(downloadInfo.getSavePath()
                    + DownloadTask.getTempSuffix(downloadInfo.useTempFile()));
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
