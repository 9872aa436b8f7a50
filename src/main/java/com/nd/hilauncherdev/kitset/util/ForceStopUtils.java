package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.myphone.appmanager.operation.DefaultAppManager;

/**
 * An app is stopped by the user on its system App-info page, where Force stop is.
 */
public class ForceStopUtils {

    /** Opens the App-info page of pkg. */
    public static void forceStop(Context context, String pkg) {
        // Nothing is stopped here. The user must press Force stop on that page.
        DefaultAppManager.openAppDetails(context, pkg);
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            // Flags 0 means only the package's existence is checked.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
