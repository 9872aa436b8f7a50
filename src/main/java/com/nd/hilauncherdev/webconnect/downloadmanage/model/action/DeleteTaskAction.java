/*
 * Delete action: cancel() hands the record to DownloadInfoDao.insertDownloadInfo, removes it from
 * DownloadTasks by id and category, then deletes the file at the exact save path; pause() is empty
 * and getType() returns 3.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTasks;

import java.io.File;

public class DeleteTaskAction implements TaskAction {

    private transient Context context;
    private transient BaseDownloadInfo downloadInfo;
    private final int type = 3;

    public DeleteTaskAction(Context context, BaseDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void pause() {
    }

    @Override
    public void cancel() {
        try {
            // The DAO call comes first, so it has already run even if the later removal or file
            // delete fails; those failures are printed by the catch and not rethrown.
            DownloadInfoDao.insertDownloadInfo(context, downloadInfo);
            DownloadTasks.remove(context, downloadInfo.getId(), downloadInfo.getCategory());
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
