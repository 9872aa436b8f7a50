/*
 * Round-trips a download record through DownloadInfoDao: insert, load and compare by parcel bytes,
 * update state and extra, then delete. The second test checks that finished records are kept out
 * of the loaded list, that one whose file exists stays stored and is broadcast, and that one
 * without a file is deleted.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo.STATE_FINISHED;
import static com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo.STATE_PAUSE;
import static com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo.STATE_WAITING;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.nd.hilauncherdev.framework.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoDaoTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void savedRecordReadsBackEqualThenUpdatesAndDeletes() throws IOException {
        // The apostrophe in the id makes every keyed insert, update and delete carry a quote in
        // its value.
        BaseDownloadInfo info = info("it's 1", STATE_PAUSE);
        info.totalSize = "10";
        info.downloadSize = "4";
        info.extra = "{\"temp\":true}";
        info.parseExtra();
        // A four-byte temp file beside the save path stands for the partial download that
        // downloadSize "4" and the extra's temp flag describe.
        Files.write(new File(info.getSavePath() + ".temp").toPath(), new byte[4]);
        assertTrue(DownloadInfoDao.insertDownloadInfo(context, info));

        List list = DownloadInfoDao.loadAllDownloadInfos(context);
        assertEquals(1, list.size());
        // bytes() compares every field the parcel carries, so any field the DAO fails to store or
        // load makes the arrays differ.
        assertArrayEquals(bytes(info), bytes((BaseDownloadInfo) list.get(0)));
        assertTrue(DownloadInfoDao.getAllDownloadInfoMap(context).containsKey(info.getKey()));

        info.state = STATE_WAITING;
        info.extra = "{\"temp\":false}";
        assertTrue(DownloadInfoDao.updateDownloadState(context, info));
        assertTrue(DownloadInfoDao.updateDownloadExtra(context, info));
        // parseExtra is not called after the extra changes, so useTempFile being false on the
        // reloaded record shows the stored extra is parsed on load.
        BaseDownloadInfo back = (BaseDownloadInfo) DownloadInfoDao.loadAllDownloadInfos(context).get(0);
        assertEquals(STATE_WAITING, DownloadInfoDao.getDownloadStatus(context, info));
        assertFalse(back.useTempFile());

        assertTrue(DownloadInfoDao.deleteDownloadInfo(context, info));
        assertFalse(DownloadInfoDao.isDownloadInfoExists(context, info));
    }

    @Test
    public void finishedRecordsLeaveTheListAndThoseWithoutFileAreDeleted() throws IOException {
        BaseDownloadInfo kept = info("kept", STATE_FINISHED);
        BaseDownloadInfo lost = info("lost", STATE_FINISHED);
        // Only kept gets a file at its save path; lost has none, which is what decides their
        // different fates below.
        Files.write(new File(kept.getSavePath()).toPath(), new byte[3]);
        DownloadInfoDao.insertDownloadInfo(context, kept);
        DownloadInfoDao.insertDownloadInfo(context, lost);

        assertTrue(DownloadInfoDao.loadAllDownloadInfos(context).isEmpty());
        assertTrue(DownloadInfoDao.isDownloadInfoExists(context, kept));
        assertFalse(DownloadInfoDao.isDownloadInfoExists(context, lost));
        // The first broadcast sent carries the kept record under DownloadTask.EXTRA_INFO.
        Intent sent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals("kept", ((BaseDownloadInfo) sent.getParcelableExtra(DownloadTask.EXTRA_INFO)).getId());
    }

    private BaseDownloadInfo info(String id, int state) {
        // Both files go in the app's files directory, named after the id, so different ids never
        // share a file.
        BaseDownloadInfo info = new BaseDownloadInfo(id, 0, "http://example.com/" + id, id + " app",
                context.getFilesDir() + "/", id + ".apk", "/icons/" + id + ".png");
        info.state = state;
        return info;
    }

    /**
     * Writes info to a parcel, recreates it through CREATOR and writes that copy to a second
     * parcel; asserting both marshalled forms are equal also checks that writeToParcel and
     * createFromParcel agree field for field.
     */
    private static byte[] bytes(BaseDownloadInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcel copy = Parcel.obtain();
        BaseDownloadInfo.CREATOR.createFromParcel(parcel).writeToParcel(copy, 0);
        byte[] bytes = copy.marshall();
        assertArrayEquals(parcel.marshall(), bytes);
        parcel.recycle();
        copy.recycle();
        return bytes;
    }
}
