/*
 * Robolectric tests of the music screen: seeding songs into the audio media store under one
 * folder, opening that folder's album cell, playing and pausing a song, deleting a checked song
 * and then backing out one level at a time, and showing the empty hint when there is no music.
 * Each test mounts storage before it seeds songs and starts the screen.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.Song;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    /**
     * Seeds one audio row of size 4000 under Music/Road/, so every song seeded lands in the same
     * album cell.
     */
    private File song(String name) {
        ContentValues values = new ContentValues();
        // The 60000 ms duration stored in the media row matches the length given to the shadow
        // player below.
        values.put(MediaStore.Audio.Media.DURATION, 60000);
        File file = Device.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Road/", name, 4000, values);
        // MediaInfo(60000, 0) gives the shadow player a 60000 ms length and a preparation delay of
        // 0 for this path, so preparing a player on the song completes without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    /**
     * Checks that the first category cell reads "Road(2)", the folder name plus its song count, so
     * callers must seed exactly two songs first. It then taps that cell and settles, so the song
     * list is filled before the screen is returned.
     */
    private MusicActivity openAlbum() {
        MusicActivity screen = Device.start(MusicActivity.class);
        assertEquals("Road(2)", ((TextView) screen.gridView.getChildAt(0)
                .findViewById(R.id.myfile_music_category_text)).getText().toString());
        Screens.tapRow(screen.gridView, 0);
        Device.settle();
        return screen;
    }

    @Test
    public void playsAndPausesASongOfAnAlbum() {
        Device.mountStorage();
        song("a.mp3");
        song("b.mp3");
        MusicActivity screen = openAlbum();
        assertEquals(2, screen.listAdapter.getCount());

        ListView list = (ListView) screen.findViewById(R.id.list);
        // The first tap starts playback and shows the row's left layout; a second tap on the same
        // row pauses it.
        Screens.tapRow(list, 0);
        Device.settle();
        assertTrue(screen.playerController.isPlaying());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.myfile_item_left_layout).getVisibility());

        Screens.tapRow(list, 0);
        Device.settle();
        assertFalse(screen.playerController.isPlaying());
    }

    @Test
    public void deletesCheckedSongsThenBackLeavesSelectionListAndScreen() {
        Device.mountStorage();
        song("a.mp3");
        song("b.mp3");
        MusicActivity screen = openAlbum();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Keeps the first song's path so the test can check on disk that the file is gone after
        // the delete.
        File first = new File(((Song) screen.listAdapter.getItem(0)).path);

        // Here the edit bar's cancel button switches the list into selection mode, as the next
        // assertion checks.
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        assertTrue(screen.listAdapter.isSelectionMode());
        // Pressing delete with nothing checked only shows the no-selection toast.
        screen.findViewById(R.id.edit_bar_delete).performClick();
        assertEquals(screen.getString(R.string.file_manager_file_delete_no_select), ShadowToast.getTextOfLatestToast());
        // In selection mode a row tap checks the row; delete and confirm then remove it.
        Screens.tapRow(list, 0);
        screen.findViewById(R.id.edit_bar_delete).performClick();
        Screens.confirm();

        // One of the two songs remains: its file, its adapter row and its media-store row are all
        // gone, and the toast reports 1 item deleted.
        assertFalse(first.exists());
        assertEquals(1, screen.listAdapter.getCount());
        assertEquals(screen.getString(R.string.file_manager_deleting_progress_tips, 1), ShadowToast.getTextOfLatestToast());
        // With no projection and no filter, the count covers every audio row; try-with-resources
        // closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        // Each back undoes one level: first it leaves selection mode, then it returns to the album
        // grid, which now reads Road(1). The third back returns false, so the screen does not
        // consume it.
        assertTrue(screen.handleBack());
        assertFalse(screen.listAdapter.isSelectionMode());
        assertTrue(screen.handleBack());
        assertEquals("Road(1)", ((TextView) screen.gridView.getChildAt(0)
                .findViewById(R.id.myfile_music_category_text)).getText().toString());
        assertFalse(screen.handleBack());
    }

    @Test
    public void showsHintWithoutMusic() {
        // With storage mounted but no audio rows, the hint is visible and the content view is
        // gone.
        Device.mountStorage();
        MusicActivity screen = Device.start(MusicActivity.class);
        assertEquals(View.VISIBLE, screen.emptyHint.getVisibility());
        assertEquals(View.GONE, screen.contentView.getVisibility());
    }
}
