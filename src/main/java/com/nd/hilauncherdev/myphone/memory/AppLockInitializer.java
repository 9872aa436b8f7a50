package com.nd.hilauncherdev.myphone.memory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Root access: the phone has root when one of Android's su binaries is present. Commands run in
 * that su; without it they fail with IOException, as exec("su") does on a phone without root.
 */
public class AppLockInitializer {

    /**
     * Looked for in this order; the first path that exists is used.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/system/sbin/su", "/vendor/bin/su"};

    private static String suPath;

    /**
     * The search runs once per process. An su that appears later is not seen by isEnabled, hasRoot
     * or canOperate until restart.
     */
    private static boolean initialized;

    /** Looks for su once; later calls keep the answer. */
    public static synchronized void initialize(Context context) {
        if (!initialized) {
            suPath = findSu();
            initialized = true;
        }
    }

    private static String findSu() {
        for (String path : SU_PATHS) {
            // Only checks that the file exists; it does not run su, so the grant itself may still
            // be refused.
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    public static boolean isEnabled(Context context) {
        initialize(context);
        return suPath != null;
    }

    public static boolean hasRoot(Context context) {
        return isEnabled(context);
    }

    public static boolean canOperate(Context context) {
        return isEnabled(context);
    }

    /** Apps that ask to stay in the phone can still be moved, through app_process as root (SDK 19+). */
    public static boolean canForceMove(Context context) {
        // KITKAT is SDK 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isEnabled(context);
    }

    /** The home screen resolves to this launcher. */
    public static boolean isLauncherDefault(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // When no default home is set, resolveActivity answers with the system chooser, whose
        // package is not this one, so the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Starts su and writes the commands (each ending in "\n", the last "exit\n") to it; the caller
     * waits for the process and reads its output.
     */
    public static Process execCommands(String... commands) throws IOException {
        // Searches again rather than using the cached suPath, so it uses su as it is now.
        String su = findSu();
        if (su == null) {
            throw new IOException("Cannot run program \"su\": no su on this phone");
        }
        Process process = Runtime.getRuntime().exec(su);
        OutputStream out = process.getOutputStream();
        for (String command : commands) {
            // Written as given, in the platform charset. No newline is added, so each command must
            // bring its own.
            out.write(command.getBytes());
        }
        // The stream stays open; the "exit\n" the caller sends is what ends the shell.
        out.flush();
        return process;
    }
}
