/*
 * Lets a download record be paused or dropped. pause() calls onPause, stops and detaches the task,
 * dequeues the id, sets the record's pause state and reports STATE_PAUSE through
 * DownloadTask.notifyState. cancel() passes the record to the DAO, dequeues it, deletes a
 * temporary file if one is used and removes the record from DownloadTasks.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;
import com.nd.hilauncherdev.framework.download.DownloadQueue;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTasks;

import java.io.File;

public class FinishTaskAction implements TaskAction {

    private transient Context context;
    private transient BaseDownloadInfo downloadInfo;
    private final int type = 4;

    public FinishTaskAction(Context context, BaseDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void pause() {
        downloadInfo.onPause(context);
        if (downloadInfo.task != null) {
            downloadInfo.task.stop();
            // Clearing the reference means a second pause() skips the stop call, because the null
            // check guards it.
            downloadInfo.task = null;
        }
        DownloadQueue.remove(downloadInfo.getId());
        downloadInfo.setState(downloadInfo.getPauseState());
        DownloadTask.notifyState(context, downloadInfo,
                BaseDownloadInfo.STATE_PAUSE);
    }

    @Override
    public void cancel() {
        DownloadInfoDao.insertDownloadInfo(context, downloadInfo);
        DownloadQueue.remove(downloadInfo.getId());
        // Only records that use a temporary file have a file deleted, and the file at the plain
        // save path is left. There is no try block, so an exception from any step reaches the
        // caller and skips the steps after it.
        if (downloadInfo.useTempFile()) {
            File file = new File(downloadInfo.getSavePath()
                    + DownloadTask.getTempSuffix(downloadInfo.useTempFile()));
            if (file.exists()) {
                file.delete();
            }
        }
        DownloadTasks.remove(context, downloadInfo.getId(), downloadInfo.getCategory());
    }

    @Override
    public int getType() {
        return this.type;
    }
}
