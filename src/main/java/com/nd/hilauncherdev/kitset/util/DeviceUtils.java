/*
 * Reads device facts from Build and Environment; isStorageReady adds a read check on top of the
 * mount state.
 */
package com.nd.hilauncherdev.kitset.util;

import android.os.Build;
import android.os.Environment;

/**
 * Facts about the device: system version, model and external storage state.
 */
public class DeviceUtils {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageReady() {
        // Being mounted alone doesn't prove the directory can be read, so both must hold.
        return isExternalStorageMounted() && Environment.getExternalStorageDirectory().canRead();
    }
}
