/*
 * Robolectric test of the firewall screen, which lists apps that hold the INTERNET permission. It
 * installs three apps, two of them with that permission, and starts the screen with Zoo's uid as
 * the appUid extra. It then checks the list order and what tapping a Wi-Fi switch without root
 * does, and restarts the screen to check that the switch state was kept.
 */
package com.nd.hilauncherdev.myphone.safecenter.firewall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.RunningApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FireWallMainActivityTest {

    /**
     * Reads the name label of the list child at row, counted from the first visible child.
     */
    private static String label(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_item_name)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource id that the drawable was loaded from, so the switch
     * state can be compared with R.drawable ids.
     */
    private static int image(ListView list, int row, int id) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anAppOfTheNetworkIsListedAndItsSwitchIsKept() throws Exception {
        RunningApps.install("com.example.browser", "Browser", false, Manifest.permission.INTERNET);
        RunningApps.install("com.example.zoo", "Zoo", false, Manifest.permission.INTERNET);
        RunningApps.install("com.example.notes", "Notes", false);
        // Zoo's uid is read back from the package manager and passed as the appUid extra.
        int zooUid = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.zoo", 0).uid;
        Intent intent = Device.launcherIntent(FireWallMainActivity.class).putExtra("appUid", zooUid);
        FireWallMainActivity screen = Device.start(FireWallMainActivity.class, intent);

        ListView list = (ListView) screen.findViewById(R.id.firewall_app_listview);
        // the app the notification center asked about first, then by name (this app too); Notes has no network
        assertEquals(3, list.getCount());
        assertEquals("Zoo", label(list, 0));
        assertEquals("Browser", label(list, 1));
        assertEquals(R.drawable.safe_firewall_item_open, image(list, 1, R.id.app_item_wifi_img));

        // Tapping Browser's Wi-Fi switch shows the no-root toast.
        list.getChildAt(1).findViewById(R.id.app_item_wifi_img).performClick();
        assertEquals(screen.getString(R.string.safe_danger_noroot_action), ShadowToast.getTextOfLatestToast());
        screen.finish();

        // Restarted without the extra, the list starts with Browser. Its Wi-Fi switch is now shown
        // closed and its 3G switch is still open, so the tapped state was stored.
        screen = Device.start(FireWallMainActivity.class);
        list = (ListView) screen.findViewById(R.id.firewall_app_listview);
        assertEquals("Browser", label(list, 0));
        assertEquals(R.drawable.safe_firewall_item_close, image(list, 0, R.id.app_item_wifi_img));
        assertEquals(R.drawable.safe_firewall_item_open, image(list, 0, R.id.app_item_3g_img));
    }
}
