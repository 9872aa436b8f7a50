/*
 * Robolectric tests of the file home screen, which shows a count for each kind of file. The tests
 * seed two songs, three images, one video and two documents, then check the counts and free space
 * shown. They also cover the toast shown when storage is unmounted, each row starting its own
 * screen, a document-filtering refresh that must finish even when the screen is destroyed while it
 * runs, and running the screen inside a host activity.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFileActivityTest {

    /**
     * Adds two audio rows with album Road, three images under DCIM/Camera/, one video under
     * Movies/, and two document files through Device.putFile.
     */
    private static void putMediaAndDocs() {
        ContentValues album = new ContentValues();
        album.put(MediaStore.Audio.Media.ALBUM, "Road");
        Device.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Road/", "one.mp3", 3000, album);
        Device.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/Road/", "two.mp3", 2000, album);
        for (int i = 0; i < 3; i++) {
            // Names p0.jpg, p1.jpg and p2.jpg keep the three images distinct.
            Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "p" + i + ".jpg", 1000, null);
        }
        Device.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/", "clip.mp4", 9000, null);
        Device.putFile("Documents/report.pdf", 500);
        Device.putFile("Documents/notes.doc", 700);
    }

    /**
     * Reads the text of the TextView with this id; a view of another type fails with
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsEachKindOfFileOnMountedStorage() {
        Device.mountStorage();
        putMediaAndDocs();
        MyFileActivity screen = Device.start(MyFileActivity.class);

        // The counts 2, 3, 1 and 2 match the two songs, three images, one video and two documents
        // seeded above.
        assertEquals("(2)", text(screen, R.id.text_name_item1));
        assertEquals("(3)", text(screen, R.id.text_name_item2));
        assertEquals("(1)", text(screen, R.id.text_name_item3));
        assertEquals("(2)", text(screen, R.id.text_name_item6));
        assertEquals("Free: 6.44 GB", text(screen, R.id.text_remain));
    }

    @Test
    public void closingWhileARefreshFiltersTheDocumentsLetsTheRefreshFinish() throws Exception {
        Device.mountStorage();
        putMediaAndDocs();
        // A controller is used instead of Device.start so that the test can later drive pause,
        // stop and destroy itself.
        ActivityController<MyFileActivity> controller = Robolectric
                .buildActivity(MyFileActivity.class, Device.launcherIntent(MyFileActivity.class)).setup();
        Device.settle();
        final MyFileActivity screen = controller.get();
        // Appends 400000 paths that do not exist, so filterDocs has a long list to walk and is
        // still running when the screen is closed 20 ms later.
        for (int i = 0; i < 400000; i++) {
            screen.docPaths.add("/gone/" + i + ".pdf");
        }
        // A one-element array carries any Throwable out of the worker thread, because an exception
        // thrown there would not fail the test by itself.
        final Throwable[] failure = new Throwable[1];
        Thread refresh = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    screen.filterDocs();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        refresh.start();
        Thread.sleep(20);
        // The screen is destroyed on the test thread while filterDocs runs. join then waits for
        // the refresh, and the null check requires that it ended without throwing.
        controller.pause().stop().destroy();
        refresh.join();
        assertNull(failure[0]);
    }

    @Test
    public void unmountedStorageShowsToastAndScansNothing() {
        // Storage is left unmounted here, so the screen shows the unmount toast and the music
        // count stays "" rather than "(0)".
        MyFileActivity screen = Device.start(MyFileActivity.class);

        assertEquals(screen.getString(R.string.message_storage_unmount), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.text_name_item1));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Device.mountStorage();
        putMediaAndDocs();
        MyFileActivity screen = Device.start(MyFileActivity.class);
        // The two arrays are parallel: clicking rows[i] must start screens[i], and each started
        // intent is then used to start that screen.
        int[] rows = {R.id.view_music, R.id.view_photo, R.id.view_video, R.id.view_doc};
        Class<?>[] screens = {MusicActivity.class, PhotoActivity.class, VideoActivity.class, DocActivity.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass checks at run time that the class is an Activity before it is started
            // with the captured intent.
            Device.start(screens[i].asSubclass(Activity.class), started);
        }
    }

    @Test
    public void runsInsideAHostActivityInDynamicMode() {
        Device.mountStorage();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The plugin is built directly rather than by Robolectric. It gets the application
        // context, the host as its parent and a launcher intent, and then its onCreate is called
        // by hand.
        MyFileActivity plugin = new MyFileActivity();
        plugin.initContext(RuntimeEnvironment.getApplication());
        plugin.setParentContext(host);
        plugin.setIntent(Device.launcherIntent(MyFileActivity.class));

        plugin.onCreate(null);
        Device.settle();

        assertTrue(plugin.isDynamicMode());
        // Views that the plugin sets up appear in the host: lookups through either one return the
        // same instance, and finishing the plugin finishes the host.
        TextView total = host.findViewById(R.id.text_total);
        assertNotNull(total);
        assertSame(total, plugin.findViewById(R.id.text_total));
        plugin.finish();
        assertTrue(host.isFinishing());
    }
}
