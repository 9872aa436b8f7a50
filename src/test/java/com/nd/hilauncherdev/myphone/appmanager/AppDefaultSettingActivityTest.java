/*
 * Robolectric tests for the default-app settings screen, reached the way a user gets there.
 * phone() prepares storage and sample apps before each test. open() starts the app manager home,
 * clicks its fourth tool and starts the screen with the intent that click sent. One test checks
 * row order and what each row's button opens; the other checks clearing a default while this
 * launcher is a home app.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.PhoneApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // the home's four tools in view
public class AppDefaultSettingActivityTest {
    /**
     * Set by open(); they stay null until a test calls it.
     */
    AppDefaultSettingActivity screen;
    ListView list;

    /** Pictures: Photos chosen of two viewers; videos: two players, none chosen; a keyboard. */
    @Before
    public void phone() {
        Device.mountStorage();
        PhoneApps.sample();
    }

    /** Opens the screen from the app manager's home, as the user does. */
    private void open() {
        AppManagerMainActivity home = Device.start(AppManagerMainActivity.class);
        // Child 3 of menuGrid; AppManagerMainActivityTest's screens array maps this index to
        // AppDefaultSettingActivity.
        home.menuGrid.getChildAt(3).performClick();
        // Starting from the intent the home actually sent gives the screen whatever action and
        // extras the click put in.
        screen = Device.start(AppDefaultSettingActivity.class, shadowOf(home).getNextStartedActivity());
        list = (ListView) screen.findViewById(R.id.appmanager_uninstall_listview);
    }

    private String text(int row, int id) {
        View view = list.getChildAt(row).findViewById(id);
        // A hidden view reads as "", so asserting "" means the field is not shown.
        return view.isShown() ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void defaultsComeFirstAndTypesWithAChoiceAfter() {
        open();
        // Three rows: Keyboard under a header counting 2, then Photos with the image type, then
        // the video row under a header counting 1.
        assertEquals(3, list.getCount());
        assertEquals(screen.getString(R.string.app_manager_header, 2), text(0, R.id.header));
        assertEquals("Keyboard", text(0, R.id.appmanager_default_apkName));
        assertEquals("Photos", text(1, R.id.appmanager_default_apkName));
        assertEquals(screen.getString(R.string.appmanager_default_image), text(1, R.id.package_name));
        assertEquals(screen.getString(R.string.app_manager_item, 1), text(2, R.id.header));
        assertEquals(screen.getString(R.string.default_video_soft), text(2, R.id.appmanager_default_apkName));

        list.getChildAt(2).findViewById(R.id.button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chooser.getAction());
        assertEquals("video/*", chooser.getType());
        list.getChildAt(0).findViewById(R.id.button).performClick();
        assertEquals(InputMthodActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearingADefaultWithoutRootOpensTheAppsDetails() {
        // this launcher is the home screen, so a default is cleared through the progress dialog
        ComponentName home = new ComponentName(RuntimeEnvironment.getApplication().getPackageName(),
                "com.nd.hilauncherdev.settings.DefaultActivity");
        // Registers DefaultActivity in this app's package and makes it answer MAIN with
        // CATEGORY_HOME, so this launcher counts as a home app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(home);
        PhoneApps.handles(home, Intent.ACTION_MAIN, Intent.CATEGORY_HOME, null, null);
        open();
        // Row 1 is Photos; its button opens the progress dialog and the dialog's OK confirms the
        // clear.
        list.getChildAt(1).findViewById(R.id.button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_progress_ok).performClick();
        // After settling, the dialog has closed and the next started activity is the details page
        // for com.example.photos.
        Device.settle();

        assertFalse(dialog.isShowing());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.photos", details.getDataString());
    }
}
