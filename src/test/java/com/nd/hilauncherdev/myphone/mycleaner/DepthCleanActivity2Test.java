package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.RunningApps;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.MemoryShadow.class)
public class DepthCleanActivity2Test {

    @Test
    public void aRunningAppIsStoppedOnItsAppInfoPage() throws Exception {
        Process notes = RunningApps.run("com.example.notes", "Notes", false);
        try {
            DepthCleanActivity2 screen = Device.start(DepthCleanActivity2.class);
            ListView list = (ListView) screen.findViewById(R.id.sortable_list);
            assertEquals(1, list.getCount());

            list.getChildAt(0).findViewById(R.id.btn_action).performClick();
            Intent info = shadowOf(screen).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
            assertEquals("package:com.example.notes", info.getDataString());

            assertTrue(Screens.headerAction(screen).isShown());
            Screens.headerAction(screen).performClick();
            assertEquals(MyCleanerLockActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            notes.destroy();
        }
    }
}
