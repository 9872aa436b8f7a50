package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

/**
 * One .apk file found by ApkScanner: what it installs and how it compares with the installed app.
 */
public class ApkInfo extends CacheFileInfo {
    public Drawable icon;
    public String label;
    public String packageName;
    public String versionName;
    /**
     * This is compared with the installed package's version to choose status.
     */
    public int versionCode;
    /** ApkScanner.STATUS_UNKNOWN (not installed), STATUS_SAME_VERSION or STATUS_UPGRADE. */
    public int status;
    public long lastModified;
    public int count;
    public int score;
}
