/*
 * Checks the app manager home: the storage line with a mounted card and with none, and that each
 * of the four tools in menuGrid starts its screen, compared by class name in grid order.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.PhoneApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // the home's four tools in view
public class AppManagerMainActivityTest {

    @Test
    public void showsTheStorageAndTheFourToolsOpenTheirScreens() {
        Device.mountStorage();
        PhoneApps.phone();
        // The card's 16 GiB is 17,179,869,184 bytes, shown as 17.18 GB; the 10 GiB in use is
        // 10,737,418,240, shown as 10.74 GB, so used comes first and units divide by 1000.
        AppManagerMainActivity home = Device.start(AppManagerMainActivity.class);
        // the SD card: 16 GB of which 6 GB free
        assertEquals(home.getString(R.string.appmanager_phone_sdstorge) + "  10.74 GB / 17.18 GB", home.sdText.getText().toString());

        GridView tools = home.menuGrid;
        Class<?>[] screens = {AppUninstallActivity.class, MyCleanerApkActivity.class, AppMoveActivity.class,
                AppDefaultSettingActivity.class};
        assertEquals(4, tools.getCount());
        // screens[i] is the activity expected from the i-th tool.
        for (int i = 0; i < 4; i++) {
            tools.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anSdCardThatIsNotThereShowsNoSize() {
        // Without Device.mountStorage both figures read 0.00B.
        AppManagerMainActivity home = Device.start(AppManagerMainActivity.class);
        assertEquals(home.getString(R.string.appmanager_phone_sdstorge) + "  0.00B / 0.00B", home.sdText.getText().toString());
    }
}
