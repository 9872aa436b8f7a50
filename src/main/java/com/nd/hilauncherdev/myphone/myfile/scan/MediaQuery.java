/*
 * Reads audio, video and image entries from the external media store into model objects, and reads
 * path lists from two app-private SQLite databases. Each query skips rows whose file no longer
 * exists on disk, catches any exception, closes its cursor, and returns whatever it collected up
 * to that point. Audio is grouped into Album lists and images into ImageFolder lists, while videos
 * come back as a flat list. A static thread pool shared by every caller runs background work;
 * runInBackground creates it on demand and shutdownExecutor releases it.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import com.nd.hilauncherdev.myphone.myfile.model.Album;
import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;
import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.myfile.model.MediaItem;
import com.nd.hilauncherdev.myphone.myfile.model.Song;
import com.nd.hilauncherdev.myphone.myfile.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p/>
 * 标题: MediaQuery
 * </p>
 * <p/>
 * 描述: 多媒体文件查询
 * </p>
 */
public class MediaQuery {

    /**
     * Shared by every caller of runInBackground; it is null until first use and again after
     * shutdownExecutor.
     */
    private static ExecutorService executor;

    /**
     * 查询音频文件
     */
    public static List<Album> queryAudio(Context context) {
        // Rows arrive sorted by album name, and only consecutive rows are merged: a song starts a
        // new Album whenever its albumId differs from that of the previous kept song, so the sort
        // is what keeps an album's songs together.
        List albums = new ArrayList();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // A null cursor or any failure below jumps to the catch, leaving the albums built so
            // far as the result.
            cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Audio.AudioColumns.ALBUM);
            Song song;
            Album album = null;
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaColumns.DATA));
                // Media-store rows can outlive their files; such rows are skipped and never form
                // an album.
                if (!new File(path).exists()) {
                    continue;
                }
                song = new Song();
                song.id = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                song.displayName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = path;
                song.duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                song.dateAdded = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                song.dateModified = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                song.albumId = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                if (album == null || album.id != song.albumId) {
                    album = new Album();
                    album.id = song.albumId;
                    album.displayName = song.album;
                    // The album path keeps the trailing slash: /sdcard/Music/a.mp3 gives
                    // /sdcard/Music/, and a path with no slash gives an empty string.
                    album.path = song.path.substring(0, song.path.lastIndexOf("/") + 1);
                    // The first kept song of each album is used as its cover.
                    album.coverId = song.id;
                    album.songs = new ArrayList();
                    albums.add(album);
                }
                album.songs.add(song);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;
    }

    /**
     * Returns a flat list of existing video files sorted by title; only id, path, display name,
     * duration and size are filled, so dates, mime type and thumbnails stay unset.
     */
    public static List<VideoItem> queryVideo(Context context) {
        Cursor cursor = null;
        List videos = new ArrayList();
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.VideoColumns.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaColumns.DATA));
                if (!new File(path).exists()) {
                    continue;
                }
                VideoItem video = new VideoItem();
                video.id = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                video.path = path;
                video.displayName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                video.duration = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                video.size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                videos.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * Groups existing images by bucket id into ImageFolders, placing folders under the public DCIM
     * directory ahead of all others while keeping each side in order of first appearance.
     */
    public static List<ImageFolder> queryImages(Context context) {
        List<ImageFolder> albums = new ArrayList(5);
        // Resolved once per call and compared by substring, so a folder whose path contains it at
        // any depth counts as a DCIM folder.
        String baseDCIMFilePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        List<ImageFolder> otherAlbums = new ArrayList<ImageFolder>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                // Unlike the OrThrow calls in the other queries, getColumnIndex reports a missing
                // column as -1 instead of throwing.
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaColumns.DATA));
                if (!new File(path).exists()) {
                    continue;
                }
                ImageItem image = new ImageItem();
                image.id = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                image.displayName = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                image.size = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media.SIZE));
                image.path = path;
                image.dateModified = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                image.dateAdded = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                image.description = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                image.mimeType = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                image.bucketId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                image.bucketName = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // A bucket lives in only one of the two lists, so both are searched before a new
                // folder is made; each search is a linear scan.
                ImageFolder albumItem = (ImageFolder) findFolder(otherAlbums, image.bucketId);
                if (albumItem == null) {
                    albumItem = (ImageFolder) findFolder(albums, image.bucketId);
                }
                if (albumItem == null) {
                    albumItem = new ImageFolder();
                    albumItem.id = image.bucketId;
                    albumItem.displayName = image.bucketName;
                    albumItem.path = image.path.substring(0, image.path.lastIndexOf("/") + 1);
                    albumItem.coverPath = image.path;
                    // The first image of a bucket becomes its cover via coverId and coverPath.
                    albumItem.coverId = image.id;
                    albumItem.images = new ArrayList();
                    // DCIM 下的分组排在前面
                    if (albumItem.path.contains(baseDCIMFilePath)) {
                        albums.add(albumItem);
                    } else {
                        otherAlbums.add(albumItem);
                    }
                }
                albumItem.images.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This runs even after a caught failure, so partial results keep the DCIM-first order.
        albums.addAll(otherAlbums);
        return albums;
    }

    /**
     * Returns the first folder whose id equals id, or null when none matches or the list is empty;
     * every element must be a MediaItem or the cast throws.
     */
    private static MediaItem findFolder(List folders, long id) {
        Iterator ite = folders.iterator();
        MediaItem folder;
        while (ite.hasNext()) {
            folder = (MediaItem) ite.next();
            if (folder.id == id)
                return folder;
        }
        return null;
    }

    /**
     * Opens SafeCenter.db under the app's data directory and returns F_PATH from every
     * FILE_HISTORY row with F_TYPE 4, or an empty list on any failure.
     */
    public static List<String> queryFileHistory(Context context) {
        List<String> paths = new ArrayList();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // openOrCreateDatabase makes an empty database file when none exists; the query then
            // fails on the missing table and the empty list is returned.
            database = SQLiteDatabase.openOrCreateDatabase(Environment.getDataDirectory() + "/data/" + context.getApplicationContext().getPackageName() + "/databases/SafeCenter.db", null);
            cursor = database.rawQuery(String.format("SELECT * FROM FILE_HISTORY WHERE F_TYPE=%d", 4), null);
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(cursor.getColumnIndexOrThrow("F_PATH")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures are swallowed so the collected paths are still returned.
            try {
                if (database != null)
                    database.close();
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
            }
        }
        return paths;
    }

    /**
     * Follows the same pattern against themes.db, returning PATH from every Theme row whose
     * scene_id matches sceneId, or an empty list on failure.
     */
    public static List<String> queryThemePaths(Context context, String sceneId) {
        List<String> paths = new ArrayList();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SQLiteDatabase.openOrCreateDatabase(Environment.getDataDirectory() + "/data/" + context.getApplicationContext().getPackageName() + "/databases/themes.db", null);
            // sceneId is bound as a parameter; a null sceneId becomes the string "null".
            cursor = database.rawQuery("SELECT * FROM Theme WHERE scene_id=?", new String[]{String.valueOf(sceneId)});
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(cursor.getColumnIndexOrThrow("PATH")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (database != null)
                    database.close();
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
            }
        }
        return paths;
    }

    /**
     * Creates the shared three-thread pool when it is absent or shut down, then queues r; a null r
     * is ignored but still causes the pool to be created.
     */
    public static void runInBackground(final Runnable r) {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newFixedThreadPool(3);
        }
        if (r != null)
            executor.execute(r);
    }

    /**
     * shutdown lets tasks already queued finish but refuses new ones; setting the field to null
     * makes the next runInBackground build a fresh pool.
     */
    public static void shutdownExecutor() {
        try {
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        } catch (Exception ignore) {
        }
    }
}
