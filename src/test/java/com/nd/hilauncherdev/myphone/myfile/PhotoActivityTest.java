/*
 * Robolectric tests of the photo screen, which groups images into albums by folder. start() seeds
 * two images under Pictures/Trip/ and one under DCIM/Camera/. The tests cover album order and
 * cover images, opening an album and then a photo, deleting a photo inside an album, deleting a
 * whole album, refusing to delete with no selection, and the empty hint.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * These are set by start() so that tests can check on disk which files a delete removed.
     */
    private File trip0;
    private File camera;

    /**
     * Mounts storage and seeds all three images before the screen starts, so its first load sees
     * all of them.
     */
    private PhotoActivity start() {
        Device.mountStorage();
        trip0 = Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Trip/", "t0.jpg", 900, null);
        Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Trip/", "t1.jpg", 900, null);
        camera = Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "c.jpg", 900, null);
        return Device.start(PhotoActivity.class);
    }

    /**
     * getChildAt counts from the first visible cell, so the position is only meaningful while
     * every album cell is laid out.
     */
    private static String albumText(PhotoActivity screen, int position) {
        return ((TextView) screen.photoGrid.getChildAt(position).findViewById(R.id.myfile_photo_category_text))
                .getText().toString();
    }

    @Test
    public void listsAlbumsDcimFirstAndOpensAPhoto() {
        // ShadowMediaStore returns this 8x8 bitmap for any thumbnail request, so the album cover
        // ends up as a BitmapDrawable.
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowMediaStore.setStubBitmapForThumbnails(thumb);
        PhotoActivity screen = start();
        // Captions read as name(count): Camera holds 1 photo at position 0, and Trip holds 2 at
        // position 1.
        assertEquals("Camera(1)", albumText(screen, 0));
        assertEquals("Trip(2)", albumText(screen, 1));
        ImageView cover = screen.photoGrid.getChildAt(0).findViewById(R.id.myfile_photo_category_image);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        Screens.tapRow(screen.photoGrid, 1);
        Device.settle();
        assertEquals("Trip(2)", screen.albumTitle.getText().toString());
        assertEquals(2, screen.albumAdapter.getCount());
        Screens.tapRow((AdapterView<?>) screen.findViewById(R.id.albumGrid), 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());

        // The album tag leads back from the opened album to the album grid.
        screen.findViewById(R.id.albumTag).performClick();
        assertEquals(View.VISIBLE, screen.photoGrid.getVisibility());
    }

    @Test
    public void deletesAPhotoOfAnAlbumAndItsCountFollows() {
        PhotoActivity screen = start();
        Screens.tapRow(screen.photoGrid, 1);
        Device.settle();
        // Enters selection mode inside the Trip album and keeps its first photo's path for the
        // check on disk.
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        File first = new File(((ImageItem) screen.albumAdapter.getItem(0)).path);
        Screens.tapRow((AdapterView<?>) screen.findViewById(R.id.albumGrid), 0);
        screen.findViewById(R.id.edit_bar_delete).performClick();
        Screens.confirm();

        assertFalse(first.exists());
        // The album title drops from Trip(2) to Trip(1), and the toast reports 1 deleted.
        assertEquals("Trip(1)", screen.albumTitle.getText().toString());
        assertEquals(screen.getString(R.string.file_manager_deleting_progress_tips, 1), ShadowToast.getTextOfLatestToast());
        // After going back and settling, the grid cell for Trip shows the new count as well.
        screen.findViewById(R.id.albumTag).performClick();
        Device.settle();
        assertEquals("Trip(1)", albumText(screen, 1));
    }

    @Test
    public void deletesWholeAlbumsAndNothingWithoutASelection() {
        PhotoActivity screen = start();
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        // With no album checked, delete shows the select toast and removes nothing.
        screen.findViewById(R.id.edit_bar_delete).performClick();
        assertEquals(screen.getString(R.string.toast_notification_select), ShadowToast.getTextOfLatestToast());

        // In selection mode, tapping cell 0 checks the Camera album; deleting it removes c.jpg
        // while the Trip files stay, leaving one album.
        Screens.tapRow(screen.photoGrid, 0);
        screen.findViewById(R.id.edit_bar_delete).performClick();
        Screens.confirm();

        assertFalse(camera.exists());
        assertTrue(trip0.exists());
        assertEquals(1, screen.photoAdapter.getCount());
        // Back first leaves selection mode and returns true to show it consumed the press.
        assertTrue(screen.handleBack());
        assertFalse(screen.photoAdapter.isSelectionMode());
    }

    @Test
    public void showsHintWithoutPhotos() {
        Device.mountStorage();
        // With storage mounted and no image rows, the empty view is shown with the photo warning
        // text.
        PhotoActivity screen = Device.start(PhotoActivity.class);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(screen.getString(R.string.empty_list_photo),
                ((TextView) screen.emptyView.findViewById(R.id.text_warning_info)).getText().toString());
    }
}
