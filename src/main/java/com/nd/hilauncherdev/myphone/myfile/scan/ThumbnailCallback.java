package com.nd.hilauncherdev.myphone.myfile.scan;

import android.graphics.Bitmap;

/**
 * Implementations run on the thread whose looper created the loader's Handler.
 */
public interface ThumbnailCallback {

    /*
     * this callback is posted through the loader's handler
     */
    public void onThumbnailLoaded(Bitmap bitmap, String id);

}
