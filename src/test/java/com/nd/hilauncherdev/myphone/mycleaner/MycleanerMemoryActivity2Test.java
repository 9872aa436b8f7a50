/*
 * Robolectric tests of the memory cleaner, run with RunningApps.MemoryShadow. Before each test a
 * real process for Notes is started, and it is destroyed after. The first test checks that the
 * background app is listed, shows a nonzero CPU share, is checked by default and is killed when
 * cleaned, with a cleaner broadcast giving the count and the bytes freed. The second checks that
 * adding it to the whitelist in MyCleanerLockActivity returns a result that unchecks it. The third
 * checks that destroying the screen during a scan leaves no rescan message queued.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.memory.AppLockManager;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.RunningApps;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.MemoryShadow.class)
public class MycleanerMemoryActivity2Test {

    private Process notes;

    @Before
    public void notesRuns() throws Exception {
        // The returned Process must be destroyed in stopNotes, or it keeps running after the test.
        notes = RunningApps.run("com.example.notes", "Notes", true);
    }

    @After
    public void stopNotes() {
        notes.destroy();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listview);
    }

    @Test
    public void cleaningKillsTheChosenAppAndTellsTheLauncher() {
        MycleanerMemoryActivity2 screen = Device.start(MycleanerMemoryActivity2.class);
        assertEquals(1, list(screen).getCount());
        assertEquals("Notes", ((TextView) list(screen).getChildAt(0).findViewById(R.id.apk_name)).getText().toString());
        // Notes keeps a CPU busy: its share shows once the labels are refreshed
        Device.settle();
        String cpu = ((TextView) list(screen).getChildAt(0).findViewById(R.id.apk_cpu_status)).getText().toString();
        // The pattern requires one digit after the point. CPU:0.0% is rejected, so a refresh that
        // measured no work fails the test.
        assertTrue(cpu, cpu.matches("CPU:\\d+\\.\\d%") && !cpu.equals("CPU:0.0%"));

        // an app running in the background is chosen from the start
        assertTrue(((CheckBox) list(screen).getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        Screens.bottomButton(screen, 0).performClick();
        Device.settle();

        ActivityManager am = (ActivityManager) screen.getSystemService(Activity.ACTIVITY_SERVICE);
        // The shadow records the package last passed to killBackgroundProcesses.
        assertEquals("com.example.notes", ((ShadowActivityManager) shadowOf(am)).getBackgroundPackage());
        assertEquals(0, list(screen).getCount());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is read, so any sent earlier do not affect the check.
        Intent cleaned = sent.get(sent.size() - 1);
        assertEquals("com.nd.pandahome.cleaner", cleaned.getAction());
        // used[0] is the number of apps cleaned, one here. used[1] is the bytes freed, which must
        // be positive.
        long[] used = cleaned.getLongArrayExtra("used");
        assertEquals(1, used[0]);
        assertTrue("bytes freed: " + used[1], used[1] > 0);
        // all cleaned without root: the way to the deep clean
        assertTrue(screen.findViewById(R.id.warning_text).isShown());
        assertTrue(Screens.bottomButton(screen, 1).isShown());
    }

    @Test
    public void anAppPutOnTheWhitelistIsLeftOut() {
        MycleanerMemoryActivity2 screen = Device.start(MycleanerMemoryActivity2.class);
        // The header action starts the whitelist screen for a result, and its intent is reused to
        // start that screen directly.
        Screens.headerAction(screen).performClick();
        Intent toWhitelist = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyCleanerLockActivity.class.getName(), toWhitelist.getComponent().getClassName());

        MyCleanerLockActivity whitelist = Device.start(MyCleanerLockActivity.class, toWhitelist);
        ListView apps = (ListView) whitelist.findViewById(R.id.app_list);
        assertEquals(1, apps.getCount());
        // Tapping the only row selects Notes. Button 0 then saves it, shows a toast, sets
        // RESULT_OK and finishes.
        apps.getChildAt(0).performClick();
        Screens.bottomButton(whitelist, 0).performClick();
        assertEquals(screen.getString(R.string.apptrash_used_lockapps), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(whitelist).getResultCode());
        assertTrue(whitelist.isFinishing());
        // The lock manager now holds Notes, and the memory screen reads it once the result
        // arrives.
        assertTrue(AppLockManager.getInstance(screen).getLockedPackages().containsKey("com.example.notes"));

        // The result is delivered by hand, with the intent the whitelist set, as the system would
        // do on return.
        shadowOf(screen).receiveResult(toWhitelist, Activity.RESULT_OK, shadowOf(whitelist).getResultIntent());
        Device.settle();
        assertFalse(((CheckBox) list(screen).getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        Screens.bottomButton(screen, 0).performClick();
        // With the only app unchecked, cleaning toasts that nothing is chosen.
        assertEquals(screen.getString(R.string.myphone_warn_nothing_choosed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingDuringAScanEndsTheRescans() {
        // A controller is built instead of calling Device.start, so the screen can be paused,
        // stopped and destroyed on demand.
        ActivityController<MycleanerMemoryActivity2> controller = Robolectric.buildActivity(MycleanerMemoryActivity2.class,
                Device.launcherIntent(MycleanerMemoryActivity2.class)).setup();
        Device.settle();
        MycleanerMemoryActivity2 screen = controller.get();
        // the user leaves while a scan is still reading
        synchronized (screen.scanner) {
            screen.refreshLabels();
            Apps.until(() -> !screen.notScanning);
            controller.pause().stop().destroy();
        }
        Apps.until(() -> screen.notScanning);
        // Idling the main looper runs whatever the finished scan posted. Message 3 must not be
        // queued afterwards, so no rescan follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.handler.hasMessages(3));
    }
}
