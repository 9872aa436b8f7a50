package com.nd.hilauncherdev.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What the app manager finds on a phone: apps with an activity (launchable, or handling an intent)
 * and a size, the chooser that opens when several apps handle an intent and none is the default,
 * the internal storage, a removable SD card and the input method in use.
 */
public final class PhoneApps {

    private PhoneApps() {
    }

    private static PackageManager pm() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    /** Installs an app (a system app when system) whose code takes codeBytes, with activity pkg.Main. */
    public static ComponentName install(String pkg, String label, boolean system, long codeBytes) {
        // FLAG_SYSTEM is added only when system is true.
        PackageInfo info = Apps.packageInfo(pkg, label,
                ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0));
        info.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.applicationInfo = info.applicationInfo;
        // Exported, so intents from outside the package can resolve to it.
        activity.exported = true;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeBytes;
        shadowOf(pm()).addPackage(info, stats);
        // The activity is registered on its own so that handles() can attach intent filters to
        // this component.
        shadowOf(pm()).addOrUpdateActivity(activity);
        return new ComponentName(pkg, activity.name);
    }

    /** Installs a launchable app. */
    public static void launchable(String pkg, String label, boolean system, long codeBytes) {
        handles(install(pkg, label, system, codeBytes), Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null, null);
    }

    /** Lets app's activity handle action (category DEFAULT, and the one given, a scheme, a type). */
    public static IntentFilter handles(ComponentName app, String action, String category, String scheme, String type) {
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT. A filter without it
        // would never match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) {
            filter.addCategory(category);
        }
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            try {
                // A type without a slash throws MalformedMimeTypeException, rethrown unchecked.
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
        }
        shadowOf(pm()).addIntentFilterForActivity(app, filter);
        return filter;
    }

    /** The user chose app as the default ("always") for what filter names. */
    public static void prefer(ComponentName app, IntentFilter filter) {
        // The preferred set holds only app, so it wins without a chooser for intents matching
        // filter.
        pm().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_TYPE, new ComponentName[] {app}, app);
    }

    /**
     * The phone's storage (32 GB, 20 GB free), a removable SD card, and the chooser when several apps
     * handle an intent and none is the default.
     */
    public static void phone() {
        // At ShadowStatFs's 4096-byte blocks: 8 × 2²⁰ blocks are 32 GiB and 5 × 2²⁰ are 20 GiB,
        // free and available alike.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 * 1024 * 1024, 5 * 1024 * 1024, 5 * 1024 * 1024);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        // Without this, resolving an intent that several apps handle would not show the chooser.
        shadowOf(pm()).setShouldShowActivityChooser(true);
    }

    /** The input method in use is ime's. */
    public static void inputMethod(ComponentName ime) {
        Context context = RuntimeEnvironment.getApplication();
        // Stored in short form, e.g. "com.example.keyboard/.Main", as the setting holds it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.flattenToShortString());
    }

    /** A phone as StartScreen shows it: apps to uninstall and move, and default apps to set. */
    public static void sample() {
        phone();
        // Sizes are in bytes: 3L << 20 is 3 MiB, or 3,145,728 bytes.
        inputMethod(install("com.example.keyboard", "Keyboard", false, 3L << 20));
        launchable("com.example.notes", "Notes", false, 8L << 20);
        launchable("com.example.maps", "Maps", false, 40L << 20);
        launchable("com.android.camera", "Camera", true, 20L << 20);
        ComponentName photos = install("com.example.photos", "Photos", false, 10L << 20);
        prefer(photos, handles(photos, Intent.ACTION_VIEW, null, null, "image/*"));
        handles(install("com.example.gallery", "Gallery", true, 6L << 20), Intent.ACTION_VIEW, null, null, "image/*");
        handles(install("com.example.player", "Player", false, 12L << 20), Intent.ACTION_VIEW, null, "file", "video/*");
        handles(install("com.example.movies", "Movies", true, 30L << 20), Intent.ACTION_VIEW, null, "file", "video/*");
    }
}
