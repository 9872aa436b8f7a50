/*
 * Remove action: cancel() passes the record to DownloadInfoDao.insertDownloadInfo, drops it from
 * DownloadTasks by id and category and deletes the temporary file beside the save path; pause() is
 * empty and getType() returns 1.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTasks;

import java.io.File;

public class RemoveTaskAction implements TaskAction {

    private transient Context context;
    private transient BaseDownloadInfo downloadInfo;
    private final int type = 1;

    public RemoveTaskAction(Context context, BaseDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void pause() {
    }

    @Override
    public void cancel() {
        try {
            DownloadInfoDao.insertDownloadInfo(context, downloadInfo);
            // The removal call runs before the file delete, so a failed delete does not undo it;
            // the catch prints and swallows any exception.
            DownloadTasks.remove(context, downloadInfo.getId(), downloadInfo.getCategory());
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
