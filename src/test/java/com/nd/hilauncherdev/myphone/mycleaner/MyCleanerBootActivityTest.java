/*
 * Robolectric tests of the boot-start screen. Apps are installed through RunningApps with a flag
 * that decides whether they start at boot. The screen is started with Device.start, and its list
 * rows are read and tapped. Without root, a tap only shows the no-root toast and leaves the row as
 * it was. With the Root.Su shadow and a Root.Shell in place, a tap must run pm disable on the
 * app's boot receiver before the row reads Forbidden.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Root;
import com.nd.hilauncherdev.testing.RunningApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerBootActivityTest {

    @Test
    public void anAppThatStartsAtBootIsListedAndNotChangedWithoutRoot() {
        // The third argument differs between the two apps, and only Alarm, the one passed true,
        // may appear in the list, so Notes checks that the other apps are filtered out.
        RunningApps.install("com.example.alarm", "Alarm", true);
        RunningApps.install("com.example.notes", "Notes", false);
        MyCleanerBootActivity screen = Device.start(MyCleanerBootActivity.class);

        ListView list = (ListView) screen.findViewById(R.id.process_list_view);
        assertEquals(1, list.getCount());
        assertEquals("Alarm", ((TextView) list.getChildAt(0).findViewById(R.id.myclean_entry_name)).getText().toString());
        // Before any tap, the status reads Allowed with a count of one.
        assertEquals("Allowed (1)", ((TextView) list.getChildAt(0).findViewById(R.id.mycleaner_safe_receiver_stat)).getText().toString());

        list.getChildAt(0).findViewById(R.id.safe_center_menu_row).performClick();
        // Settle runs the work the tap started, so the toast read next is the one it produced.
        Device.settle();
        assertEquals(screen.getString(R.string.safe_danger_noroot_action), ShadowToast.getTextOfLatestToast());
        // The status is read again to show that the refused action left the row unchanged.
        assertEquals("Allowed (1)", ((TextView) list.getChildAt(0).findViewById(R.id.mycleaner_safe_receiver_stat)).getText().toString());
    }

    @Test
    @Config(shadows = Root.Su.class, instrumentedPackages = "com.nd.hilauncherdev.myphone.memory")
    public void withRootATapForbidsTheAppOnlyOnceTheShellHasRunPm() {
        RunningApps.install("com.example.alarm", "Alarm", true);
        // The shell is installed before the screen starts, so commands sent through the shadowed
        // su are recorded in Root.shell.ran.
        Root.shell = new Root.Shell("");
        MyCleanerBootActivity screen = Device.start(MyCleanerBootActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.process_list_view);

        list.getChildAt(0).findViewById(R.id.safe_center_menu_row).performClick();
        Device.settle();
        // The assertion message prints every recorded command, so a failure shows what the shell
        // actually received.
        assertTrue(Root.shell.ran.toString(), Root.shell.ran.contains("pm disable com.example.alarm/com.example.alarm.BootReceiver"));
        assertEquals("Boot start forbidden", ShadowToast.getTextOfLatestToast());
        // The row changes to Forbidden only after the command has been run.
        assertEquals("Forbidden (1)", ((TextView) list.getChildAt(0).findViewById(R.id.mycleaner_safe_receiver_stat)).getText().toString());
    }
}
