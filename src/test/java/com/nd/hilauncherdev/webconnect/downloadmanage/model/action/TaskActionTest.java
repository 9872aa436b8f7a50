/*
 * Runs each TaskAction subclass against a downloading record that has both a.apk and a.apk.temp on
 * disk. Each check either pauses or cancels, then reads the stored state and tests which of the
 * two files is gone. The two file fields are shared by every check call, which rewrites both
 * first.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import static com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo.STATE_FINISHED;
import static com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo.STATE_PAUSE;
import static com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo.STATE_WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class TaskActionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the paths the record's folder and name "a.apk" point to, plus the ".temp" beside
     * it.
     */
    private final File file = new File(context.getFilesDir(), "a.apk");
    private final File temp = new File(context.getFilesDir(), "a.apk.temp");

    @Test
    public void eachActionStoresItsStateAndDeletesOnlyItsFile() throws IOException {
        // Arguments: the action's constructor, the extra, whether to pause rather than cancel, the
        // state expected in the store, and the file expected gone (null for neither).
        check(PauseTaskAction::new, null, true, STATE_PAUSE, null);
        check(PauseTaskAction::new, null, false, STATE_WAITING, temp);
        check(CancelTaskAction::new, null, false, STATE_WAITING, temp);
        check(RemoveTaskAction::new, null, false, STATE_WAITING, temp);
        // Delete and DeleteFinished remove the finished a.apk; Pause, Cancel, Remove and Finish on
        // cancel remove only the temp file.
        check(DeleteTaskAction::new, null, false, STATE_WAITING, file);
        check(DeleteFinishedTaskAction::new, null, false, STATE_FINISHED, file);
        check(FinishTaskAction::new, null, true, STATE_PAUSE, null);
        check(FinishTaskAction::new, null, false, STATE_FINISHED, temp);
        // With the extra's temp flag false, Finish on cancel deletes neither file.
        check(FinishTaskAction::new, "{\"temp\":false}", false, STATE_FINISHED, null);
    }

    /**
     * A downloading record saved with both files on disk; pause() sets its own state, cancel() saves
     * the state its caller set.
     */
    private void check(BiFunction<Context, BaseDownloadInfo, TaskAction> make, String extra,
                       boolean pause, int state, File deleted) throws IOException {
        BaseDownloadInfo info = new BaseDownloadInfo("a", 0, "http://example.com/a.apk", "A",
                context.getFilesDir() + "/", "a.apk", null);
        info.extra = extra;
        info.parseExtra();
        Files.write(file.toPath(), new byte[8]);
        Files.write(temp.toPath(), new byte[4]);
        // Each call inserts a record with the same id "a".
        DownloadInfoDao.insertDownloadInfo(context, info);
        // A task is attached so the pause branch can check that pause() clears it.
        info.task = new DownloadTask(info);

        TaskAction action = make.apply(context, info);
        if (pause) {
            action.pause();
            assertNull(info.task);
        } else {
            // cancel() saves the state its caller set, so the expected state is put on the record
            // first.
            info.state = state;
            action.cancel();
        }
        assertEquals(state, DownloadInfoDao.getDownloadStatus(context, info));
        // deleted != file is false only for the file expected gone, so every other file must still
        // exist.
        assertEquals(deleted != file, file.exists());
        assertEquals(deleted != temp, temp.exists());
    }
}
