/*
 * Tests moving apps to the SD card. With one movable app installed, the screen selects it and
 * tries to move it. Missing storage, or no app to move, each raise an alert whose title
 * dialogTitle() reads back.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.PhoneApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppMoveActivityTest {

    /**
     * The latest dialog must be an AlertDialog, or the cast fails.
     */
    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void listsAMovableAppAndMovesItOnlyAsRoot() {
        Device.mountStorage();
        PhoneApps.phone();
        PhoneApps.install("com.example.maps", "Maps", false, 8L << 20);
        AppMoveActivity screen = Device.start(AppMoveActivity.class);
        // Both counts must reach 1: the adapter holds the app and the ListView has laid out the
        // row that getChildAt(0) needs.
        Apps.until(() -> screen.adapter.getCount() == 1 && screen.listView.getChildCount() == 1);
        View row = screen.listView.getChildAt(0);
        // The size fills in after the row appears; 8 << 20 is 8,388,608 bytes, shown as 8.39 MB.
        Apps.until(() -> ((TextView) row.findViewById(R.id.application_size)).getText().toString().equals("8.39 MB"));
        assertEquals("Maps", ((TextView) row.findViewById(R.id.application_name)).getText().toString());

        screen.selectAllButton.performClick();
        // Select-all with one app puts the count (1) in the move button's label.
        assertEquals(screen.getString(R.string.appmanager_software_move_to_sd) + " (1)", screen.moveButton.getText().toString());
        screen.moveButton.performClick();
        Apps.until(() -> !screen.progressDialog.isShowing());
        // no root on this phone: moveApp can't run its helper
        assertEquals(screen.getString(R.string.appmanager_software_moveing_fail, 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSdCardOrNoAppToMoveShowsItsMessage() {
        AppMoveActivity screen = Device.start(AppMoveActivity.class);
        // Before storage is mounted, the button's alert says there is no SD card; after mounting,
        // with no app installed, it says nothing can be moved.
        screen.moveButton.performClick();
        assertEquals(screen.getString(R.string.myphone_sd_isnot_exsit_title), dialogTitle());

        Device.mountStorage();
        screen.moveButton.performClick();
        assertEquals(screen.getString(R.string.appmanager_software_no_app_to_move_title), dialogTitle());
    }
}
