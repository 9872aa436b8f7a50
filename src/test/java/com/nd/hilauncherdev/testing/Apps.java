package com.nd.hilauncherdev.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the cleaner's screens find on a phone: installed apps whose sizes are known (Robolectric
 * answers a size query with null unless sizes are registered), large files, and the frames that
 * run scroll animations on.
 */
public final class Apps {

    private Apps() {
    }

    /** Gives every installed app a cache of cacheBytes. */
    public static void giveSizes(long cacheBytes) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            PackageStats stats = new PackageStats(info.packageName);
            stats.cacheSize = cacheBytes;
            shadowOf(pm).addPackage(info, stats);
        }
    }

    /** Installs a user app with a label, a version and a cache of cacheBytes. */
    public static void install(String pkg, String label, int versionCode, long cacheBytes) {
        // FLAG_INSTALLED alone, so the app is never a system app.
        PackageInfo info = packageInfo(pkg, label, ApplicationInfo.FLAG_INSTALLED);
        info.versionCode = versionCode;
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cacheBytes;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    /** An installed package's record: its name, label and application flags. */
    public static PackageInfo packageInfo(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Lets worker threads and the main thread run until done holds (a scan or a delete ended). */
    public static void until(BooleanSupplier done) {
        // At most 100 rounds of two virtual seconds, or 200 s. done is checked before each round.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Device.settle();
        }
        // Throws so that work which never ends fails the test instead of passing it unchecked.
        if (!done.getAsBoolean()) {
            throw new AssertionError("the screen's work did not end");
        }
    }

    /**
     * Lets time pass, then draws a frame of the screen as the phone does after each change: scroll
     * animations move on only while frames are drawn.
     */
    public static void frame(View root) {
        // root must be laid out first: createBitmap rejects a width or height of 0.
        Device.settle();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Device.settle();
    }
}
