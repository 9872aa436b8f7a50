package com.nd.hilauncherdev.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * What the cleaner's memory and safe-center screens find on a phone: apps that run (a real process
 * of this machine named as the app, whose memory the ActivityManager reports through MemoryShadow),
 * apps that start at boot, and apps that use the network.
 */
public final class RunningApps {

    private RunningApps() {
    }

    /** Installs a user app; with boot it has a BOOT_COMPLETED receiver, and it asks permissions. */
    public static void install(String pkg, String label, boolean boot, String... permissions) {
        PackageInfo info = Apps.packageInfo(pkg, label, ApplicationInfo.FLAG_INSTALLED);
        info.requestedPermissions = permissions;
        // The remainder lies in -9999..9999, so the uid is in 10000..19999; two packages can get
        // the same uid.
        info.applicationInfo.uid = 10000 + Math.abs(pkg.hashCode() % 10000);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        if (boot) {
            ActivityInfo receiver = new ActivityInfo();
            receiver.packageName = pkg;
            receiver.name = pkg + ".BootReceiver";
            receiver.applicationInfo = info.applicationInfo;
            shadowOf(pm).addOrUpdateReceiver(receiver);
            shadowOf(pm).addIntentFilterForReceiver(new ComponentName(pkg, receiver.name),
                    new IntentFilter("android.intent.action.BOOT_COMPLETED"));
        }
    }

    /**
     * Installs pkg and starts a process of that name (a perl that sleeps, or with busy keeps a CPU
     * busy); destroy it when done.
     */
    public static Process run(String pkg, String label, boolean busy) throws IOException {
        install(pkg, label, false);
        // Perl's "$0 = shift" renames the process to pkg, so its /proc cmdline starts with the
        // package name; without busy it exits by itself after 60 s.
        Process process = new ProcessBuilder("perl", "-e", "$0 = shift; " + (busy ? "1 while 1" : "sleep 60"), pkg).start();
        // wait until the process bears its name
        Apps.until(() -> cmdline(process.pid()).startsWith(pkg));
        return process;
    }

    /** The command line a process shows under /proc, empty once it has ended. */
    public static String cmdline(long pid) {
        try {
            // Arguments in cmdline are NUL-separated and the NULs stay in the string, so callers
            // match with startsWith, not equals.
            return new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline")));
        } catch (IOException e) {
            // Also the answer when /proc has no such entry.
            return "";
        }
    }

    /** The memory of processes as the phone reports it: their proportional set size from /proc. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One entry per pid, in the same order; a process that has ended gives an entry of
            // zeros.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                try {
                    for (String line : Files.readAllLines(Paths.get("/proc/" + pids[i] + "/smaps_rollup"))) {
                        // The colon keeps out the Pss_Anon, Pss_File and similar lines.
                        if (line.startsWith("Pss:")) {
                            // Keeps only the digits: "Pss:   1234 kB" gives 1234, in kB.
                            infos[i].otherPss = Integer.parseInt(line.replaceAll("\\D", ""));
                        }
                    }
                } catch (IOException e) {
                    // the process has ended: it takes no memory
                }
            }
            return infos;
        }
    }
}
