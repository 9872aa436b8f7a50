/*
 * Tests the uninstall screen with three launchable apps, two user apps and one system app. They
 * are listed, sorted by size and filtered by tab, and the chosen one is handed to the system
 * uninstaller. row() joins a row's name and size with a space.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.PhoneApps;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUninstallActivityTest {

    private static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.application_nameTemp)).getText() + " "
                + ((TextView) row.findViewById(R.id.application_sizeTemp)).getText();
    }

    @Test
    public void listsSortsAndHandsTheSelectedAppToTheSystemUninstaller() {
        PhoneApps.launchable("com.example.notes", "Notes", false, 50L << 20);
        PhoneApps.launchable("com.example.maps", "Maps", false, 8L << 20);
        PhoneApps.launchable("com.android.camera", "Camera", true, 20L << 20);
        AppUninstallActivity screen = Device.start(AppUninstallActivity.class);
        // Row 0 ending in MB means sizes have loaded; sizes divide by 10^6, so 8 << 20 shows as
        // 8.39 MB and 50 << 20 (52,428,800) as 52.43 MB.
        ListView list = screen.listView;
        // this app is a user app too; its size is 0 here
        Apps.until(() -> list.getCount() == 3 && row(list, 0).endsWith("MB"));
        assertEquals("Maps 8.39 MB", row(list, 0));
        assertEquals("Notes 52.43 MB", row(list, 2));

        screen.findViewById(R.id.appmanager_uninstall_sort).performClick();
        // Item 1 sorts by size, so Notes, the largest, comes first and Maps second.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // by size
        Apps.frame(list);
        assertEquals("Notes 52.43 MB", row(list, 0));
        assertEquals("Maps 8.39 MB", row(list, 1));

        // The system tab holds only Camera: 20 << 20 is 20,971,520 bytes, shown as 20.97 MB.
        screen.systemTab.performClick();
        Apps.frame(list);
        assertEquals(1, list.getCount());
        assertEquals("Camera 20.97 MB", row(list, 0));

        screen.userTab.performClick();
        Apps.frame(list);
        // With nothing chosen, uninstall only toasts; the size order survives the tab switch, so
        // row 0 clicked below is Notes.
        screen.findViewById(R.id.appmanager_uninstall_btn).performClick();
        assertEquals(screen.getString(R.string.appmanager_software_choose_uninstall_app), ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.appmanager_uninstall_btn).performClick();
        Screens.confirm();

        // no root on this phone: the tip, and the system's uninstaller for Notes
        assertTrue(screen.noRootTip.isShown());
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }
}
