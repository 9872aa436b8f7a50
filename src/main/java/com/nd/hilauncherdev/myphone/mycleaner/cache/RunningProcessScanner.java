/*
 * Lists running app processes and turns them into ProcessItem entries with icon, label, summed
 * memory and importance. getRunningAppProcesses picks the source by SDK level. loadProcessItems
 * filters that list, measures memory per package through ActivityManager and keeps one item per
 * label. getCleanableSummary reduces those items to a count and a byte total, skipping packages
 * locked in AppLockManager. Each load also stores the measured pids, which getPids returns until
 * the next load.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug.MemoryInfo;

import com.nd.hilauncherdev.datamodel.BitmapCache;
import com.nd.hilauncherdev.kitset.util.DefaultBitmapUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.memory.AppLockManager;
import com.nd.hilauncherdev.myphone.mycleaner.model.AndroidProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningProcessScanner {

    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    /**
     * Pids measured by the latest loadProcessItems call; null before the first call.
     */
    private int[] pids;

    public RunningProcessScanner(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
    }

    /**
     * Returns {item count, memory in bytes}. With all false, only items at IMPORTANCE_VISIBLE or a
     * higher value (less important) count, so an item at foreground importance 100 is skipped and
     * one at 400 counts. Items come one per label, each carrying its package's total memory.
     */
    public long[] getCleanableSummary(boolean all) {
        long[] result = new long[2];
        Map lockedPackages = AppLockManager.getInstance(context).getLockedPackages();
        long totalMemory = 0;
        int processCount = 0;

        final List<ProcessItem> processlist = loadProcessItems();
        for (ProcessItem p : processlist) {
            // Locked packages are left out of both the count and the total.
            if(lockedPackages.containsKey(p.packageName)) {
                continue;
            }
            if (all) {
                totalMemory += p.memory;
                processCount++;
            } else if(p.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                totalMemory += p.memory;
                processCount++;
            }
        }
        result[0] = processCount;
        result[1] = totalMemory;
        return result;
    }

    /**
     * synchronized because each call replaces the shared pids array.
     */
    public synchronized List<ProcessItem> loadProcessItems() {
        List<ProcessItem> processlist = new ArrayList<ProcessItem>();

        List<RunningAppProcessInfo> runninglist = getRunningAppProcesses(activityManager);

        List<RunningAppProcessInfo> normalRunninglist = new ArrayList<RunningAppProcessInfo>();
        Map<Integer, String> pidPackages = new HashMap<Integer, String>();
        Map<String, Integer> packageImportance = new HashMap<String, Integer>();
        if (runninglist != null) {
            for (RunningAppProcessInfo process : runninglist) {
                // A failure on one process, such as getApplicationInfo throwing
                // NameNotFoundException for an unknown package, skips only that process.
                try {

                    // 过滤本应用
                    if(context.getApplicationContext().getPackageName().equals(process.pkgList[0])) {
                        continue;
                    }
                    if ("com.nd.android.smarthome".equals(process.pkgList[0])) {
                        continue;
                    }
                    ApplicationInfo ai = packageManager.getApplicationInfo(process.pkgList[0], 0);
                    boolean systemApp = false;
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        systemApp = true;
                    } else if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        systemApp = true;
                    }

                    //前台的系统应用进程不清理
                    if(process.importance < RunningAppProcessInfo.IMPORTANCE_VISIBLE && systemApp) {
                        continue;
                    }
                    // Both maps use the first package name; a later process of the same package
                    // overwrites the stored importance.
                    pidPackages.put(process.pid, process.pkgList[0]);
                    packageImportance.put(process.pkgList[0], process.importance);
                    normalRunninglist.add(process);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }

        // Pids come from the map's key set, so each appears once, in HashMap iteration order.
        pids = new int[pidPackages.size()];
        Object[] pidKeys = pidPackages.keySet().toArray();
        for (int i = 0; i < pidKeys.length; i++)
            pids[i] = Integer.parseInt(pidKeys[i].toString());

        Map<String, Long> packageMemory = new HashMap<String, Long>();
        // getProcessMemoryInfo returns results in the order of the pids passed, which lets mi[i]
        // be matched to pids[i] below.
        MemoryInfo[] mi = activityManager.getProcessMemoryInfo(pids);
        for (int i = 0; i < mi.length; i++) {
            // getTotalPss is in kilobytes; for example 2048 KB times 1024 gives 2097152 bytes.
            // When several processes share a package, their memory is added up.
            Long m = mi[i].getTotalPss() * 1024L;
            Long before = packageMemory.get(pidPackages.get(pids[i]));
            packageMemory.put(pidPackages.get(pids[i]), before == null ? m : before + m);
        }

        List<String> labels = new ArrayList<String>();
        for (RunningAppProcessInfo process : normalRunninglist) {
            try {
                String pkg = process.pkgList[0];
                String processName = process.processName;
                ApplicationInfo ai = packageManager.getApplicationInfo(pkg, 0);
                Drawable icon = ai.loadIcon(packageManager);
                // Icons are redrawn into a fresh BitmapDrawable; a null icon falls back to the
                // BitmapCache bitmap.
                if (icon == null) {
                    icon = new BitmapDrawable(context.getResources(),
                            BitmapCache.getInstance().getBitmap(context.getResources()));
                } else {
                    Bitmap bm = DefaultBitmapUtils.drawableToBitmap(icon, context);
                    icon = new BitmapDrawable(context.getResources(), bm);
                }
                CharSequence cs = ai.loadLabel(packageManager);
                String label = "";
                if (cs != null) {
                    label = cs.toString();
                }
                ProcessItem item = new ProcessItem();
                item.icon = icon;
                item.label = label;
                item.packageName = pkg;
                item.processName = processName;
                // Missing memory defaults to 0, and missing importance to IMPORTANCE_BACKGROUND.
                item.memory = packageMemory.get(pkg) == null ? 0 : packageMemory.get(pkg);
                item.importance = packageImportance.get(pkg) == null ? RunningAppProcessInfo.IMPORTANCE_BACKGROUND :
                                packageImportance.get(pkg).intValue();
                // Only the first process with a given label is kept, so two processes of one app,
                // or two apps sharing a label, give one item.
                if (!labels.contains(item.label)) {
                    processlist.add(item);
                    labels.add(item.label);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Working collections are emptied before returning; only processlist and the pids field
        // outlive the call.
        if (runninglist != null) {
            runninglist.clear();
        }
        packageMemory.clear();
        normalRunninglist.clear();
        pidPackages.clear();
        labels.clear();
        return processlist;
    }

    /**
     * On SDK 21 and above, getRunningAppProcesses no longer lists other apps, so the list is built
     * from ProcessLister instead. The constructor takes no importance, so those entries are given
     * background importance.
     */
    public static List<RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        if(DeviceUtils.getSdkVersion() >= 21) {
            List<AndroidProcess> procs = ProcessLister.listProcesses();
            List<ActivityManager.RunningAppProcessInfo> runningAppList = new ArrayList<ActivityManager.RunningAppProcessInfo>();
            for (AndroidProcess proc : procs) {
                // The value of proc.getName() becomes the single package entry, which
                // loadProcessItems then looks up with getApplicationInfo.
                String[] pkgList = {proc.getName()};
                ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo(proc.cmdline, proc.pid, pkgList);
                appProcessInfo.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                runningAppList.add(appProcessInfo);
            }
            return runningAppList;
        }
        return activityManager.getRunningAppProcesses();
    }

    /**
     * Returns the array from the latest load itself, not a copy.
     */
    public int[] getPids() {
        return pids;
    }

    /**
     * Parses the string as a float and returns 0 on any failure, including null; 12.5 parses to
     * 12.5 and n/a gives 0.
     */
    public float getCpuUsage(String s) {
        float f = 0;
        try {
            f = Float.valueOf(s);
        } catch (Exception e) {

        }
        return f;
    }
}
