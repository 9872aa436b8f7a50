package com.nd.hilauncherdev.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

/**
 * What a phone gives the plugin and Robolectric does not by itself: mounted storage with a size,
 * media indexed as the media scanner would, and time for background work to finish.
 */
public final class Device {
    /**
     * 16 GiB / 4096 is 4,194,304 blocks and 6 GiB / 4096 is 1,572,864. Both fit the int casts
     * below.
     */
    public static final long BLOCK = 4096;
    public static final long TOTAL_BYTES = 16L * 1024 * 1024 * 1024;
    public static final long FREE_BYTES = 6L * 1024 * 1024 * 1024;

    private Device() {
    }

    /** Storage mounted, 16 GB of which 6 GB free, and a media provider that lists each kind. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Free and available blocks are the same 6 GiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (TOTAL_BYTES / BLOCK),
                (int) (FREE_BYTES / BLOCK), (int) (FREE_BYTES / BLOCK));
        TypedMediaStore.install();
    }

    /** A file on external storage, e.g. "Documents/a.pdf", holding size bytes. */
    public static File putFile(String path, long size) {
        return write(new File(Environment.getExternalStorageDirectory(), path), size);
    }

    /**
     * A media file indexed in the MediaStore table of its kind (audio, images or video) under
     * relativeDir, e.g. "Music/Album/"; values may add columns such as album or duration.
     */
    public static File addMedia(Uri table, String relativeDir, String name, int size, ContentValues values) {
        // Copies values, so a caller can reuse one ContentValues for several files.
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
        row.put(MediaStore.MediaColumns.SIZE, size);
        // DATE_MODIFIED is in seconds, not milliseconds.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // What the media scanner derives from the folder when a file has no tags of its own.
        String folder = new File(relativeDir).getName();
        String dir = new File(Environment.getExternalStorageDirectory(), relativeDir).getPath();
        // putIfAbsent stores every value as its String.valueOf, so the hash goes in as text.
        putIfAbsent(row, MediaStore.Images.ImageColumns.BUCKET_ID, dir.toLowerCase().hashCode());
        putIfAbsent(row, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folder);
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ALBUM, folder);
        // Must follow the ALBUM line: it reads the caller's album, or else the folder name.
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ALBUM_ID, row.getAsString(MediaStore.Audio.AudioColumns.ALBUM).hashCode());
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ARTIST, "<unknown>");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        // The file is written at the DATA path the provider assigned, so the index and the disk
        // agree.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            return write(new File(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))), size);
        }
    }

    private static void putIfAbsent(ContentValues row, String column, Object value) {
        if (!row.containsKey(column)) {
            row.put(column, String.valueOf(value));
        }
    }

    /** The MediaStore table for a file name: audio, images, video, or null for other files. */
    public static Uri mediaTable(String name) {
        // Lower-cased, and matches requires the whole name to fit: "A.MP3" is audio, "a.pdf" gives
        // null.
        String n = name.toLowerCase();
        if (n.matches(".*\\.(mp3|wav|ogg|m4a|amr|aac)")) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (n.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (n.matches(".*\\.(mp4|3gp|mkv|avi|webm)")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return null;
    }

    private static File write(File file, long size) {
        // Creates missing folders. setLength then makes the file exactly size bytes, whether new
        // or existing.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        } catch (IOException e) {
            // Rethrown unchecked, so a write failure stops the test at once.
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The extras the launcher sends when it opens a screen of the plugin. */
    public static Intent launcherIntent(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("package_name", RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("base_dir_short", "MoboLauncher");
        intent.putExtra("scene_id", "1");
        return intent;
    }

    /** Starts a screen as the launcher does and lets its first work finish. */
    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, launcherIntent(screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume before the work those steps started is settled.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /** Gives worker threads and the main thread's queue two seconds of (virtual) time. */
    public static void settle() {
        // 20 rounds: 15 ms real sleep lets worker threads run, then 100 ms virtual runs the main
        // tasks due. That is 300 ms real and 2 s virtual in all.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
