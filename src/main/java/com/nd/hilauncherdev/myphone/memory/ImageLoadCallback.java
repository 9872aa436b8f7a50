package com.nd.hilauncherdev.myphone.memory;

import android.graphics.drawable.Drawable;

/** Told on the main thread when an image that ImageLoader fetched has arrived. */
public interface ImageLoadCallback {
    /**
     * icon is never null; imageUrl is the url that was passed to loadDrawable.
     */
    void onImageLoaded(Drawable icon, String imageUrl);
}
