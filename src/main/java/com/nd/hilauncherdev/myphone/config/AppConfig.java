package com.nd.hilauncherdev.myphone.config;

import android.os.Environment;

import java.io.File;

/**
 * What the launcher tells the plugin when it starts it: the launcher's package and its folder on
 * external storage.
 */
public class AppConfig {
    /** The launcher's package, for intents to its own screens. */
    public static String packageName;
    /** The launcher's folder on external storage, without a trailing slash. */
    public static String baseDir;
    /**
     * iconDir and savedDir end in "/", so a file name appends directly. All three stay null until
     * setBaseDirShort runs.
     */
    public static String iconDir;
    public static String savedDir;
    public static boolean hideRecommend = false;

    public static void setPackageName(String name) {
        packageName = name;
    }

    /**
     * Takes the launcher's folder name relative to external storage, e.g. "MoboLauncher".
     */
    public static void setBaseDirShort(String baseDirShort) {
        // The external storage root is read at call time. For example, "MoboLauncher" gives
        // iconDir ".../MoboLauncher/market/icon/".
        baseDir = new File(Environment.getExternalStorageDirectory(), baseDirShort).getPath();
        iconDir = baseDir + "/market/icon/";
        savedDir = baseDir + "/Downloads/";
    }
}
