/*
 * Loads image and video thumbnails on the shared MediaQuery pool, caches them as soft references,
 * and delivers each result through a Handler. submitLoad queues loadThumbnail, which answers from
 * the cache while the bitmap is still reachable; otherwise it decodes according to the media type,
 * stores the result and posts the callback. The Handler binds to the Looper of the thread that
 * constructs the loader, so the loader must be built on a thread that has one, and callbacks
 * arrive on that thread.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class ThumbnailLoader {

    private Object lock = new Object();

    private boolean allowLoad = true;

    /**
     * Checked on the handler thread just before each callback runs; while it is false, results
     * already posted are dropped.
     */
    boolean enabled = true;

    private int pendingCount = 0;

    /**
     * Checked only when a load is submitted, so work already queued still runs.
     */
    private boolean cancelled = false;

    private int activeCount = 0;

    /**
     * Keyed by path concatenated with the media type, holding SoftReferences so bitmaps can be
     * reclaimed under memory pressure; pool threads read and write it at once, so it is concurrent.
     */
    private ConcurrentHashMap cache;

    Handler handler = new Handler();

    public ThumbnailLoader() {
        cache = new ConcurrentHashMap();
    }

    public void resume() {
        enabled = true;
        allowLoad = true;
    }

    /**
     * Runs on a pool thread. The cache key joins path and type, so image id 35 with type 1 gives
     * "351"; a hit whose bitmap was reclaimed falls through to a fresh decode that overwrites the
     * entry.
     */
    final void loadThumbnail(final Context context, final String path, final int mediaType, final ThumbnailCallback callback) {

        if (cache.containsKey(path + mediaType)) {
            SoftReference ref = (SoftReference) cache.get(path + mediaType);
            final Bitmap bitmap = ref == null ? null : (Bitmap) ref.get();
            if (bitmap != null) {
                handler.post(new Runnable() {
                    public void run() {
                        if (enabled)
                            callback.onThumbnailLoaded(bitmap, path);
                    }
                });
                return;
            }
        }
        Bitmap bitmap = null;
        switch (mediaType) {
            case MediaStore.Images.Thumbnails.MICRO_KIND:
            case MediaStore.Images.Thumbnails.MINI_KIND:
            case MediaStore.Images.Thumbnails.FULL_SCREEN_KIND:
                try {
                    // path 为图片id
                    Bitmap imgBitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), Integer.parseInt(path), mediaType, null);
                    // The result is scaled to the photo dimensions; OPTIONS_RECYCLE_INPUT lets
                    // extractThumbnail recycle the source, hence the isRecycled check before
                    // recycling it here.
                    bitmap = ThumbnailUtils.extractThumbnail(imgBitmap, context.getResources().getDimensionPixelSize(R.dimen.myfile_photo_width), context.getResources().getDimensionPixelSize(R.dimen.myfile_photo_height), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    if (imgBitmap != null && !imgBitmap.isRecycled())
                        imgBitmap.recycle();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A non-numeric id or any other failure ends the load with no callback.
                    return;
                }
            case 4:
                // path 为文件路径
                try {
                    // decodeFile returns null for a file it cannot decode, which ends the load
                    // below without a callback.
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 5:
                // path 为视频id
                try {
                    // Always fetched at MINI_KIND, whatever size the caller wants.
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), Integer.parseInt(path), MediaStore.Video.Thumbnails.MINI_KIND, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
        }
        // Also reached for an unknown media type, since no case sets the bitmap.
        if (bitmap == null)
            return;
        try {
            cache.put(path + mediaType, new SoftReference(bitmap));
            final Bitmap fbitmap = bitmap;
            handler.post(new Runnable() {
                public void run() {
                    if (enabled)
                        callback.onThumbnailLoaded(fbitmap, path);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideo(Context context, String path, ThumbnailCallback callback) {
        // Type 5 treats path as a video id.
        submitLoad(context, path, 5, callback);
    }

    public void loadImage(Context context, String path, ThumbnailCallback callback) {
        // For this type, path must be a numeric image id.
        submitLoad(context, path, MediaStore.Images.Thumbnails.MINI_KIND, callback);
    }

    public void submitLoad(final Context context, final String path, final int mediaType, final ThumbnailCallback callback) {
        // Empty or null paths, and calls made while cancelled, are dropped without a callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (cancelled)
            return;
        MediaQuery.runInBackground(new Runnable() {
            public void run() {
                loadThumbnail(context, path, mediaType, callback);
            }
        });
    }

    public void setCancelled(boolean cancelled) {
        // Setting this to true stops new submissions; resume does not reset it.
        this.cancelled = cancelled;
    }

    /**
     * Drops every cached thumbnail.
     */
    public void clear() {
        // Entries are only removed; their bitmaps are not recycled.
        cache.clear();
    }

}
