/*
 * Tests the deep-clean screen against real processes started on the host, with memory read through
 * RunningApps.MemoryShadow. start() opens the screen and waits until the loading view is GONE. The
 * tests cover a row's stop action and the header button, summing one app's processes while leaving
 * out locked packages, and leaving mid-scan.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.memory.AppLockManager;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ProcessItem;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.RunningApps;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.MemoryShadow.class)
public class DepthCleanActivity2Test {

    /** Starts the screen and lets it list the running apps. */
    private static DepthCleanActivity2 start() {
        DepthCleanActivity2 screen = Device.start(DepthCleanActivity2.class);
        Apps.until(() -> screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void aRunningAppIsStoppedOnItsAppInfoPage() throws Exception {
        Process notes = RunningApps.run("com.example.notes", "Notes", false);
        // The finally block destroys the process even when an assertion fails, so it does not
        // outlive the test.
        try {
            DepthCleanActivity2 screen = start();
            ListView list = (ListView) screen.findViewById(R.id.sortable_list);
            assertEquals(1, list.getCount());

            // The row's action opens the system app details page for the app's package.
            list.getChildAt(0).findViewById(R.id.btn_action).performClick();
            Intent info = shadowOf(screen).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
            assertEquals("package:com.example.notes", info.getDataString());

            assertTrue(Screens.headerAction(screen).isShown());
            Screens.headerAction(screen).performClick();
            // The header action starts MyCleanerLockActivity for a result.
            assertEquals(MyCleanerLockActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            notes.destroy();
        }
    }

    @Test
    public void anAppsProcessesCountTogetherAndAWhitelistedAppIsLeftOut() throws Exception {
        Process diary = RunningApps.run("com.example.diary", "Diary", false);
        // Perl renames its process to the argument through $0 and sleeps 60 seconds, giving Diary
        // a second process named com.example.diary:remote.
        Process remote = new ProcessBuilder("perl", "-e", "$0 = shift; sleep 60", "com.example.diary:remote").start();
        try {
            // The scan runs only once the renamed command line shows, so it can see that process.
            Apps.until(() -> RunningApps.cmdline(remote.pid()).startsWith("com.example.diary:remote"));
            DepthCleanActivity2 screen = start();
            // Two processes of one package make one row.
            assertEquals(1, ((ListView) screen.findViewById(R.id.sortable_list)).getCount());
            ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] mi = am.getProcessMemoryInfo(new int[] {(int) diary.pid(), (int) remote.pid()});
            // PSS comes in kB, so times 1024 gives bytes; e.g. 2,000 and 3,000 kB give 5,120,000
            // bytes, and the row may differ by a tenth, 512,000.
            long both = (mi[0].getTotalPss() + mi[1].getTotalPss()) * 1024L;
            assertEquals(both, ((ProcessItem) screen.items.get(0)).memory, both / 10.0);

            // After the package is locked in AppLockManager, a restarted screen leaves it out and
            // shows 0 rows.
            AppLockManager.getInstance(screen).addLockedPackages(Collections.singletonList("com.example.diary"));
            screen = start();
            assertEquals(0, ((ListView) screen.findViewById(R.id.sortable_list)).getCount());
        } finally {
            remote.destroy();
            diary.destroy();
        }
    }

    @Test
    public void leavingDuringAScanEndsTheRescans() {
        ActivityController<DepthCleanActivity2> controller =
                Robolectric.buildActivity(DepthCleanActivity2.class, Device.launcherIntent(DepthCleanActivity2.class)).setup();
        Device.settle();
        // The scan starts and the screen is paused, stopped and destroyed while the scanner's lock
        // is held, so any code syncing on that object waits until the block ends.
        DepthCleanActivity2 screen = controller.get();
        // the user leaves while a scan is still reading
        synchronized (screen.scanner) {
            screen.startScan();
            Apps.until(() -> !screen.notScanning);
            controller.pause().stop().destroy();
        }
        // Then the scan finishes, queued main-looper work runs, and no message with what 3 may be
        // left in the handler.
        Apps.until(() -> screen.notScanning);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.handler.hasMessages(3));
    }
}
