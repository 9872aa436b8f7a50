/*
 * Robolectric tests of the video screen: one seeded clip is listed with its name and duration,
 * opened with a view intent, then checked with select-all and deleted, and a screen with no videos
 * shows the empty hint.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void listsVideosOpensOneAndDeletesTheChecked() {
        Device.mountStorage();
        ContentValues twoMinutes = new ContentValues();
        // 125000 ms is 125 s, that is 2 min 5 s, which the cell shows as "02:05".
        twoMinutes.put(MediaStore.Video.Media.DURATION, 125000);
        File clip = Device.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/", "clip.mp4", 5000, twoMinutes);
        VideoActivity screen = Device.start(VideoActivity.class);
        View cell = screen.videoGrid.getChildAt(0);
        assertEquals("clip.mp4", ((TextView) cell.findViewById(R.id.myfile_video_display_name)).getText().toString());
        assertEquals("02:05", ((TextView) cell.findViewById(R.id.myfile_video_keeptime_text)).getText().toString());

        Screens.tapRow(screen.videoGrid, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());

        // Selection mode is entered through the edit bar's cancel button. Select-all checks the
        // only clip, and delete plus confirm removes both its file and its row.
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        screen.findViewById(R.id.edit_bar_select_all).performClick();
        screen.findViewById(R.id.edit_bar_delete).performClick();
        Screens.confirm();
        assertFalse(clip.exists());
        assertEquals(0, screen.videoAdapter.getCount());
        // The first back leaves selection mode; the second returns false, so the screen does not
        // consume it.
        assertTrue(screen.handleBack());
        assertFalse(screen.handleBack());
    }

    @Test
    public void showsHintWithoutVideos() {
        Device.mountStorage();
        // With no video rows, the empty view is visible and the list container is gone.
        VideoActivity screen = Device.start(VideoActivity.class);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.listContainer.getVisibility());
    }
}
