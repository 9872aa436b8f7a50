/*
 * Action whose cancel() removes a download record and its saved file: the record goes to
 * DownloadInfoDao.insertDownloadInfo, then to DownloadTasks.remove by id and category, then the
 * file at the save path itself is deleted if present; pause() does nothing.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTasks;

import java.io.File;

public class DeleteFinishedTaskAction implements TaskAction {

    private transient Context context;
    private transient BaseDownloadInfo downloadInfo;
    private final int type = 5;

    public DeleteFinishedTaskAction(Context context, BaseDownloadInfo downloadInfo) {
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
            DownloadTasks.remove(context, downloadInfo.getId(), downloadInfo.getCategory());
            // Unlike the cancel and remove actions, no temporary suffix is added here, so the file
            // at the save path itself is deleted; any exception along the way is printed and
            // swallowed.
            File file = new File(downloadInfo.getSavePath());
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return this.type;
    }

}
