package com.nd.hilauncherdev.myphone.mycleaner.cache;

import com.nd.hilauncherdev.myphone.mycleaner.model.AndroidProcess;
import com.nd.hilauncherdev.myphone.mycleaner.model.Stat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * CPU use of processes, in percent of all CPUs' time since the previous scan (0 on the first),
 * from the ticks in /proc/[pid]/stat and /proc/stat.
 */
public class LabelScanner {

    private final Map<Integer, Long> lastTicks = new HashMap<Integer, Long>();
    private long lastTotal;

    /** Process name to CPU percent such as "12.5", for each pid that can still be read. */
    public synchronized Map<String, String> scanLabels(int[] pids) {
        Map<String, String> labels = new HashMap<String, String>();
        long total = totalTicks();
        // elapsed counts ticks of all CPUs between two scans. On the first scan no pid has a
        // previous value, so every percent is 0.
        long elapsed = total - lastTotal;
        Map<Integer, Long> ticks = new HashMap<Integer, Long>();
        for (int pid : pids == null ? new int[0] : pids) {
            try {
                String stat = Stat.forPid(pid).contents;
                // utime and stime are fields 14 and 15; the name before ")" may hold spaces
                String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
                long used = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
                ticks.put(pid, used);
                Long before = lastTicks.get(pid);
                // For example, 50 ticks used out of 400 elapsed gives 12.5.
                float percent = before == null || elapsed <= 0 ? 0f : 100f * (used - before) / elapsed;
                // Keys are command lines, so two pids with the same cmdline share one entry and
                // the later pid wins.
                labels.put(new AndroidProcess(pid).cmdline, String.format(Locale.US, "%.1f", percent));
            } catch (Exception e) {
                // the process ended since it was listed
            }
        }
        // Only pids read in this scan are kept, so a pid skipped once starts again at 0.
        lastTicks.clear();
        lastTicks.putAll(ticks);
        lastTotal = total;
        return labels;
    }

    private static long totalTicks() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
            try {
                long sum = 0;
                String[] fields = reader.readLine().trim().split("\\s+");
                // Index 0 is the "cpu" label; the first line sums all CPUs.
                for (int i = 1; i < fields.length; i++) {
                    sum += Long.parseLong(fields[i]);
                }
                return sum;
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // With the total at 0, elapsed is not positive, so this scan reports 0 for every pid.
            return 0;
        }
    }
}
