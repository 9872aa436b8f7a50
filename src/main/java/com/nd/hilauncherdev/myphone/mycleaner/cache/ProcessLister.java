/*
 * Lists running processes by reading /proc. Each directory whose name parses as an integer is
 * treated as a PID and wrapped in an AndroidProcess. A PID that fails to load is skipped, and the
 * error is logged only when debugEnabled is set.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.util.Log;

import com.nd.hilauncherdev.myphone.mycleaner.model.AndroidProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessLister {
    /**
     * Starts false, so logDebug writes nothing until this is set.
     */
    private static boolean debugEnabled;
    
    public static void logDebug(Throwable throwEx, String message,
            Object... params) {
        if (debugEnabled) {
            // Formatting happens only when params are given, so a message passed without params is
            // logged as is, even if it contains %.
            String logString = params.length != 0 ? String.format(message,
                    params) : message;
            Log.d("AndroidProcesses", logString, throwEx);
        }
    }

    public static List listProcesses() {
        List processes = new ArrayList();
        for (File pidDir : new File("/proc").listFiles()) {
            if (!pidDir.isDirectory())
                continue;

            int pid = 0;
            try {
                // Non-numeric entries such as "self" are skipped.
                pid = Integer.parseInt(pidDir.getName());
            } catch (NumberFormatException nfe) {
                continue;
            }

            try {
                AndroidProcess process = new AndroidProcess(pid);
                processes.add(process);
            } catch (Exception exception) {
                logDebug(exception, "Error reading from /proc/%d.",
                        new Object[] { Integer.valueOf(pid) });
            }
        }

        return processes;
    }
}
