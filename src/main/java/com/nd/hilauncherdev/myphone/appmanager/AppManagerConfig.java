package com.nd.hilauncherdev.myphone.appmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * What the app manager and the cleaner share: progress dialogs, toasts, the phone's memory from
 * /proc/meminfo, and whether apps may be moved to the SD card.
 */
public class AppManagerConfig {

    public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
        return createProgressDialog(context, null, cancelable);
    }

    public static ProgressDialog createProgressDialog(Context context, String msg, boolean cancelable) {
        return MediaUtils.createProgressDialog(context, msg, cancelable);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    /** Memory still available to apps, in bytes, or -1 when /proc/meminfo can't be read. */
    public static long getAvailableMemory() {
        // Kernels without a MemAvailable line give -1.
        return readMemInfo("MemAvailable:");
    }

    /** All the phone's memory, in bytes, or -1 when /proc/meminfo can't be read. */
    public static long getTotalMemory() {
        return readMemInfo("MemTotal:");
    }

    private static long readMemInfo(String key) {
        // One pass over /proc/meminfo per call. The first line that starts with key wins.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // 3854236 kB becomes 3854236 * 1024 = 3946737664 bytes.
                if (line.startsWith(key)) {
                    // e.g. "MemTotal:        3854236 kB"
                    return Long.parseLong(line.substring(key.length()).replace("kB", "").trim()) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key, an unreadable file or an unparsable number all end here.
        return -1;
    }

    /** The phone can move apps: it has a removable SD card that is mounted. */
    public static boolean supportSdAppMove() {
        // Built-in, non-removable storage does not count, even when it is mounted.
        return Environment.isExternalStorageRemovable()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The plugin lets apps be moved to the SD card; it has no setting that turns this off. */
    public static boolean isSupportSdAppMove() {
        return true;
    }

    /** Run in the root shell before an app's files are removed: /system writable for system apps. */
    public static String getExtraShellCommand() {
        // The trailing newline makes the shell run the line.
        return "mount -o remount,rw /system\n";
    }
}
