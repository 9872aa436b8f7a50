/*
 * Fetches a drawable by URL on a worker thread and keeps it in one shared map of soft references,
 * so the garbage collector may drop it under memory pressure. The drawable is handed to the
 * caller's callback through a main-looper handler. A cache hit returns the drawable at once and
 * never calls back. A miss returns null and calls back later, but only if the download decoded
 * into a drawable.
 */
package com.nd.hilauncherdev.myphone.memory;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from the network once and keeps them in memory while memory allows.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Guarded by synchronizing on the map itself, because callers and download workers both read
     * and write it.
     */
    private final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The cached image of url, or null while it loads; callback then gets it on the main thread. */
    public Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(url);
            // A soft reference whose drawable was already collected returns null here, so that url
            // is downloaded again.
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        ThreadUtils.execute(new Runnable() {
            public void run() {
                Drawable drawable = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        drawable = Drawable.createFromStream(in, url);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed or undecodable download ends here: nothing is cached and the callback
                // is never called.
                if (drawable == null) {
                    return;
                }
                synchronized (cache) {
                    cache.put(url, new SoftReference<Drawable>(drawable));
                }
                final Drawable loaded = drawable;
                // The handler runs on the main looper, so onImageLoaded reaches UI code on the
                // main thread.
                handler.post(new Runnable() {
                    public void run() {
                        callback.onImageLoaded(loaded, url);
                    }
                });
            }
        });
        return null;
    }
}
