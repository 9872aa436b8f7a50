/*
 * Robolectric tests of the storage bar at the bottom of the video screen. levelFor registers fake
 * external storage stats with ShadowStatFs and makes the bottom box refresh. It then returns the
 * resource id that the usage view's background was made from, so each free-space level maps to one
 * drawable. The first test also checks the usage text, the storage settings intent, and the
 * failure toast when no free space is reported. The second only runs two frames of the bar's
 * animation with a video present.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.core.view.CleanAnimationImageView;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BottomEditBoxLayoutTest {

    private static int levelFor(VideoActivity screen, int freeBlocks) {
        // There are 100 blocks in total, with freeBlocks both free and available, so freeBlocks is
        // the free percentage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, freeBlocks, freeBlocks);
        screen.bottomEditBox.refreshStorageInfo();
        Device.settle();
        return shadowOf(screen.bottomEditBox.usageView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsUsageAndItsLevelAndOpensStorageSettings() {
        Device.mountStorage();
        VideoActivity screen = Device.start(VideoActivity.class);
        TextView usage = (TextView) screen.findViewById(R.id.usage_text);
        assertEquals("Storage:10.74 GB / 17.18 GB", usage.getText().toString());

        // Three free shares, 60, 40 and 10 of 100 blocks, must each give a different background.
        assertEquals(R.drawable.storage_phone_clean_bg, levelFor(screen, 60));
        assertEquals(R.drawable.app_running_clean_bg2, levelFor(screen, 40));
        assertEquals(R.drawable.app_running_clean_bg, levelFor(screen, 10));

        // Clicking the usage text opens the storage settings screen.
        usage.performClick();
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // With zero free blocks, the same click shows the failure toast instead of opening
        // settings.
        levelFor(screen, 0);
        usage.performClick();
        assertEquals(screen.getString(R.string.get_storage_size_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStorageBarSweepsWithoutALabel() {
        Device.mountStorage();
        // One 100-byte video in Movies/ gives the screen content, so the bar is shown.
        Device.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/", "a.mp4", 100, null);
        VideoActivity screen = Device.start(VideoActivity.class);
        CleanAnimationImageView bar = (CleanAnimationImageView) screen.findViewById(R.id.usage_pie);
        assertTrue(bar.isShown());
        // There are no assertions. The test passes if two frames draw the running bar without
        // throwing.
        bar.setRunning(true);
        View root = screen.getWindow().getDecorView();
        Apps.frame(root);
        Apps.frame(root);
    }
}
