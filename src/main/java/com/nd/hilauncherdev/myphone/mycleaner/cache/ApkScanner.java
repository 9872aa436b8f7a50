/*
 * Finds APK files on external storage and reports each one to a Handler as it goes. start runs
 * scan on the calling thread and returns only when the scan is over. A full walk happens at most
 * every 30 minutes; scanDirectory does it with an explicit stack. Between walks, the APK paths
 * saved by the last complete walk (history type 4) are replayed instead. Each APK is parsed by
 * buildApkInfo into message 16, and only a walk that was not cancelled rewrites the directory
 * (type 6) and APK (type 4) history and the timestamp. setCancelled sets the flag that the loops
 * check at each step.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class ApkScanner {
    /**
     * Values returned by getVersionStatus and stored in ApkInfo.status. They compare an archive's
     * versionCode with the installed package's.
     */
    public static int STATUS_UNKNOWN = 0;
    public static int STATUS_SAME_VERSION = 1;
    public static int STATUS_UPGRADE = 2;

    private File storageRoot;
    /**
     * True while no scan is running. start only scans when it is true, and scan sets it back on
     * both of its exit paths.
     */
    private boolean idle;
    private boolean cancelled;
    /**
     * Files and directories still to visit. scanDirectory pops one at a time, so the walk is
     * depth-first without recursion.
     */
    private Stack dirStack;
    /**
     * Parent directories of found APKs. It is seeded from history type 6 and written back after a
     * full walk. It stays null until the first full walk loads it.
     */
    private List apkDirs;
    /**
     * Absolute paths of APKs found in the current run. The list is used to skip duplicates and is
     * saved as history type 4.
     */
    private List apkPaths;
    /**
     * Comma-joined directory text. A directory is skipped when its absolute path contains this
     * whole string.
     */
    private String excludedPaths;
    private CacheFileFilter fileFilter;
    private Handler handler;
    /**
     * Time of the last path message (100), used for the 200 ms throttle.
     */
    private long lastUpdateTime;
    Context context;

    public ApkScanner(Context context, Handler handler) {
        this.storageRoot = Environment.getExternalStorageDirectory();
        this.idle = true;
        this.dirStack = new Stack();
        this.apkPaths = new ArrayList();
        this.excludedPaths = "";
        this.fileFilter = new CacheFileFilter();

        this.context = context;

        this.handler = handler;
    }

    /**
     * Resets cancelled so that an earlier cancel does not stop this run. A call made while a scan
     * is running does nothing.
     */
    public void start() {
        if (this.idle) {
            this.cancelled = false;

            this.idle = false;
            scan();
        }
    }

    private void scan() {
        // Cleared so that paths from an earlier run are not treated as duplicates or saved again.
        this.apkPaths.clear();

        CleanerPrefs prefs = new CleanerPrefs(this.context);
        long lastScanTime = prefs.getLong("last_apk_time", 0L);

        // A full storage walk runs at most every 30 minutes; otherwise the stored APK paths are reused
        if (System.currentTimeMillis() - lastScanTime >= 30 * 60 * 1000) {
            // loadPathsByType returns an empty list rather than null when the query fails, so
            // apkDirs is never null past this point.
            this.apkDirs = FileHistoryDb.loadPathsByType(this.context, 6);
            // Each stored directory is appended with a leading comma. Starting from "", the
            // directories /a and /b give ",/a,/b".
            for (String dir : (List<String>) this.apkDirs)
                this.excludedPaths = (this.excludedPaths + "," + dir);

            File[] rootFiles;
            // Storage that cannot be listed ends the scan at once: message 18 is sent and idle set
            // again, and the stored history is kept.
            if ((this.storageRoot == null)
                    || ((rootFiles = this.storageRoot.listFiles()) == null)) {
                Notifier.sendMessage(this.handler, 18);
                this.idle = true;
                return;
            }

            int rootCount = rootFiles.length;
            int i = 0;
            for (File file : rootFiles) {
                if ((file == null) || (!file.exists()))
                    continue;

                // 17: progress in percent
                Notifier.sendMessageWithData(this.handler, 17, Integer
                        .valueOf(100 * ++i / rootCount));
                // Each top-level entry is walked in full before the next progress step, so
                // progress moves per root entry, not per file.
                scanDirectory(file);
                if (this.cancelled)
                    break;
            }
            // A cancelled walk leaves the old history and timestamp in place, so the next scan
            // walks again.
            if (!this.cancelled) {
                // Delete-then-insert replaces all rows of each type with this run's lists.
                FileHistoryDb.deleteByType(this.context, 6);
                FileHistoryDb.insertPaths(this.context, this.apkDirs, 6);

                FileHistoryDb.deleteByType(this.context, 4);
                FileHistoryDb.insertPaths(this.context, this.apkPaths, 4);

                prefs.saveLong("last_apk_time", System
                        .currentTimeMillis());
            }
        } else {
            // Cached branch: there is no walk. Each stored path is checked again, and only those
            // that still exist as regular files are parsed.
            List paths = FileHistoryDb
                    .loadPathsByType(this.context, 4);
            if (paths != null) {
                int progressIndex = 0;
                int total = paths.size();
                for (String apkPath : (List<String>) paths) {
                    // 100: path currently being checked
                    Notifier.sendMessageWithData(this.handler,
                            100, apkPath);
                    // With 8 stored paths the values are 12, 25, 37, 50, 62, 75, 87, 100.
                    Notifier.sendMessageWithData(this.handler, 17, Integer
                            .valueOf(100 * ++progressIndex / total));

                    File apkFile = new File(apkPath);
                    if ((apkFile != null) && (apkFile.exists()) && (apkFile.isFile())) {
                        // sendLazyMessage calls createMessage at once on this thread, so the APK
                        // is parsed during the scan, not on the handler's thread.
                        Notifier.sendLazyMessage(this.handler,
                                new MessageSource() {
                                    @Override
                                    public Message createMessage() {
                                        Message msg = new Message();
                                        // 16: parsed APK details
                                        msg.what = 16;
                                        msg.obj = ApkScanner.buildApkInfo(
                                                ApkScanner.this.context, apkFile);
                                        return msg;
                                    }
                                });
                    }

                    if (this.cancelled)
                        break;
                }

                // Every stored path is added, including missing files and those not reached before
                // a cancel.
                this.apkPaths.addAll(paths);
            }
        }

        // 18: scan finished
        Notifier.sendMessage(this.handler, 18);

        // Reset last, so that start can run again only after message 18 has been sent.
        this.idle = true;
    }

    /**
     * Pops entries until the stack is empty or a cancel is seen. Matching APK files are recorded
     * and posted, and directories are expanded with fileFilter. An exception on one entry is
     * printed, and the loop goes on to the next.
     */
    private void scanDirectory(File file) {
        this.dirStack.push(file);

        while (!this.dirStack.isEmpty()) {
            try {
                File f = (File) this.dirStack.pop();
                if ((f == null) || (!f.exists()))
                    continue;

                if (this.cancelled)
                    break;

                // throttle path updates to one every 200 ms
                if (System.currentTimeMillis() - this.lastUpdateTime > 200L) {
                    this.lastUpdateTime = System.currentTimeMillis();

                    Notifier.sendMessageWithData(this.handler,
                            100, f.getAbsolutePath());
                }

                if (f.isFile()) {
                    // The match ignores case, so "Game.APK" counts. A path already in apkPaths is
                    // skipped with a linear contains.
                    if ((!f.getName().toLowerCase().endsWith(".apk"))
                            || (this.apkPaths
                                    .contains(f.getAbsolutePath())))
                        continue;

                    String dir = f.getParent();
                    // APKs lying directly in the storage root do not add the root as a directory.
                    if ((!this.apkDirs.contains(dir))
                            && (!dir.equals(this.storageRoot.getAbsolutePath()))) {
                        this.apkDirs.add(dir);
                        this.excludedPaths = (this.excludedPaths + dir
                                + ",");
                    }
                    this.apkPaths.add(f.getAbsolutePath());

                    Notifier.sendLazyMessage(this.handler,
                            new MessageSource() {
                                @Override
                                public Message createMessage() {
                                    Message msg = new Message();
                                    msg.what = 16;
                                    msg.obj = ApkScanner.buildApkInfo(
                                            ApkScanner.this.context, f);
                                    return msg;
                                }
                            });
                } else {
                    if (this.cancelled)
                        break;

                    if ((this.excludedPaths != null)
                            && (!this.excludedPaths.equals(""))
                            && (f.getAbsolutePath().indexOf(
                                    this.excludedPaths) > -1))
                        continue;

                    // listFiles returns null when the directory cannot be read, and the entry is
                    // then skipped.
                    File[] files = f.listFiles(this.fileFilter);
                    if (files == null)
                        continue;

                    // Children are pushed in array order, so the last one listed is visited first.
                    for (File fi : files)
                        this.dirStack.push(fi);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parses the archive with getPackageArchiveInfo. A null result or any exception gives
     * buildFallbackInfo's placeholder instead of an error.
     */
    public static ApkInfo buildApkInfo(Context context, File file) {
        ApkInfo apkInfo = new ApkInfo();
        PackageManager pm = context.getPackageManager();
        try {
            String path = file.getAbsolutePath();
            PackageInfo pInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (pInfo == null) {
                return buildFallbackInfo(context, file);
            }

            ApplicationInfo appInfo = pInfo.applicationInfo;
            // Pointing both source dirs at the archive lets loadIcon and loadLabel read resources
            // from the file, which is not installed.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;

            apkInfo.icon = appInfo.loadIcon(pm);
            CharSequence label = appInfo.loadLabel(pm);
            apkInfo.label = (label == null ? "" : label.toString());
            String packageName = pInfo.packageName;
            apkInfo.packageName = packageName;
            apkInfo.path = file.getAbsolutePath();
            apkInfo.versionName = pInfo.versionName;
            apkInfo.versionCode = pInfo.versionCode;
            apkInfo.status = getVersionStatus(pm, packageName,
                    pInfo.versionCode);
            apkInfo.size = file.length();
            apkInfo.lastModified = file.lastModified();
        } catch (Exception ex) {
            apkInfo = buildFallbackInfo(context, file);
        }

        return apkInfo;
    }

    /**
     * Placeholder built for unparsable files: a default icon and an invalid-APK label, an empty
     * package name, version "1.0"/1 and STATUS_UNKNOWN. Size and time still come from the file.
     */
    private static ApkInfo buildFallbackInfo(Context context, File file) {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.icon = context.getResources().getDrawable(
                R.drawable.mc_default_apk_icon);
        apkInfo.label = context.getResources().getString(
                R.string.mc_invalid_apk_file);
        apkInfo.packageName = "";
        apkInfo.path = file.getAbsolutePath();
        apkInfo.versionName = "1.0";
        apkInfo.versionCode = 1;
        apkInfo.status = STATUS_UNKNOWN;
        apkInfo.size = file.length();
        apkInfo.lastModified = file.lastModified();

        return apkInfo;
    }

    /**
     * getPackageInfo throws when the package is not installed, which ends in STATUS_UNKNOWN.
     * Example: an archive at 12 against installed 10 gives UPGRADE; at 9 against 10 it also gives
     * UNKNOWN.
     */
    public static int getVersionStatus(PackageManager pm,
            String packageName, int apkVersionCode) {
        try {
            PackageInfo localAppInfo = pm.getPackageInfo(packageName, 0);
            int localVersionCode = localAppInfo.versionCode;
            if (apkVersionCode == localVersionCode)
                return STATUS_SAME_VERSION;

            if (apkVersionCode > localVersionCode)
                return STATUS_UPGRADE;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return STATUS_UNKNOWN;
    }

    /**
     * Clears the collections whatever the value passed, so even setCancelled(false) drops the
     * current results.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;

        this.apkPaths.clear();
        if (this.apkDirs != null) {
            this.apkDirs.clear();
        }
        this.dirStack.clear();
    }
}
