package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerCleanListView;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerMainActivityTest {

    @Test
    public void eachEntryOpensItsScreen() {
        MyCleanerMainActivity home = Device.start(MyCleanerMainActivity.class);
        GridView menu = (GridView) home.findViewById(R.id.mycleaner_main_view);
        Class<?>[] menuScreens = {MycleanerMemoryActivity2.class, MycleanRubbishActivity.class,
                MyCleanerNotifyActivity.class, MyCleanerBootActivity.class, MyCleanerBigFileActivity.class};
        for (int i = 0; i < menuScreens.length; i++) {
            menu.getChildAt(i).performClick();
            assertEquals(menuScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the recommended app is not installed: its page in the app store
        assertEquals(6, menu.getCount());
        menu.getChildAt(5).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        ViewGroup jobs = Screens.find(home.getWindow().getDecorView(), MyCleanerCleanListView.class);
        Class<?>[] jobScreens = {MycleanerMemoryActivity2.class, MycleanRubbishActivity.class, MyCleanerNotifyActivity.class,
                MyCleanerBootActivity.class, MyCleanerApkActivity.class, MyCleanerBigFileActivity.class};
        for (int i = 0; i < jobScreens.length; i++) {
            // a divider, then a row and its divider each
            jobs.getChildAt(1 + 2 * i).performClick();
            assertEquals(jobScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
