/*
 * Finds cleanable data on the device, reports progress and results to a Handler through Notifier
 * messages, and deletes chosen paths. startScan hands work to ThreadUtils: it first sums cleanable
 * process memory from RunningProcessScanner, then asks the package manager for each package's
 * cache size and sends the totals. refresh walks external storage to fill lists of log, tmp,
 * empty-folder and large-file paths. If the last full walk is under thirty minutes old, refresh
 * reloads those paths from FileHistoryDb instead. buildCacheGroups and the static delete helpers
 * then work on those paths. The cancelled flag, the shared directory stack and the stored scan
 * time link cancellation to both the running walk and the next refresh.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;

import com.nd.hilauncherdev.datamodel.BitmapCache;
import com.nd.hilauncherdev.kitset.util.DefaultBitmapUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.PackageSizeCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheCleaner {

    /**
     * runningStats, appCacheStats, scanTotals and deleteStats each hold a count in slot 0 and a
     * byte total in slot 1; initStats allocates all six arrays.
     */
    public long[] runningStats;
    public long[] appCacheStats;
    public long[] scanTotals;
    public long[] privateDataStats;
    public long[] apkStats;
    public long[] deleteStats;
    
    /**
     * Absolute path lists filled by refresh, either by walking storage or from FileHistoryDb
     * records of types 1, 2, 3 and 5 in this order; during a walk each path is added at most once.
     */
    public List logFiles;
    public List tmpFiles;
    public List emptyDirs;
    public List largeFiles;

    /**
     * CacheGroup entries rebuilt from scratch by each buildCacheGroups call.
     */
    public List cacheGroups;

    /**
     * True when the last refresh reused stored records instead of walking storage.
     */
    public boolean loadedFromRecords;

    Context context;
    /**
     * Checked by the storage walk, refresh, buildCacheGroups and the cache-size callback in
     * startScan; startScan clears it and setCancelled sets it.
     */
    AtomicBoolean cancelled;

    private PackageManager packageManager;

    private CacheFileFilter fileFilter;
    /**
     * Explicit stack for scanFileTree's walk; setCancelled empties it so a running walk runs out
     * of entries.
     */
    private Stack dirStack;
    private boolean showProgress;
    private boolean reportLargeFiles;

    /**
     * Time of the last path progress message, used to send no more than one per 200 ms.
     */
    private long lastProgressTime;
    /**
     * Consulted only by queryPackageSizes and its observer, not by the storage walk.
     */
    boolean stopped; //是否终止扫描

    public int scanCount;
    Handler handler;

    public CacheCleaner(Context context, Handler handler) {
        this.fileFilter = new CacheFileFilter();
        this.logFiles = new ArrayList();
        this.tmpFiles = new ArrayList();
        this.emptyDirs = new ArrayList();
        this.largeFiles = new ArrayList();
        this.cacheGroups = new ArrayList();
        this.scanCount = 0;
        dirStack = new Stack();
        
        this.context = context;
        this.handler = handler;
        this.packageManager = context.getPackageManager();

        initStats();
    }

    private void initStats() {
        runningStats = new long[2];
        appCacheStats = new long[2];
        scanTotals = new long[2];
        privateDataStats = new long[2];
        apkStats = new long[2];
        deleteStats = new long[2];
        cancelled = new AtomicBoolean(false);
    }

    /**
     * Hands the work to ThreadUtils.execute. It first sends message 1 with the process summary,
     * then starts the cache-size queries. Their callback fills appCacheStats and sends message 2
     * unless cancelled.
     */
    public void startScan() {
        cancelled.set(false);

        ThreadUtils.execute(new Runnable() {
            public void run() {
                RunningProcessScanner processScanner = new RunningProcessScanner(context);
                // false limits the summary to processes at visible importance or less important,
                // as getCleanableSummary defines.
                long[] result = processScanner.getCleanableSummary(false);
                runningStats[0] = result[0];
                runningStats[1] = result[1];
                Notifier.sendMessageWithData(handler, 1, runningStats);

                scanPackageCaches(new PackageSizeCallback() {
                    @Override
                    public void onSizesCollected(Map cacheSizes) {
                        // Example: two packages reporting 1000 and 3000 bytes give appCacheStats
                        // {2, 4000}.
                        long totalSize = 0;
                        for (Object key : cacheSizes.keySet()) {
                            totalSize += ((Long) cacheSizes.get(key)).longValue();
                        }
                        appCacheStats[0] = cacheSizes.size();
                        appCacheStats[1] = totalSize;
                        // The answers can arrive after cancellation, so the result is dropped
                        // then; message 1 was already sent regardless.
                        if(!cancelled.get()) {
                            Notifier.sendMessageWithData(handler, 2, appCacheStats);
                        }
                    }
                });
            }
        });
    }

    /**
     * GET_UNINSTALLED_PACKAGES also returns packages removed with their data kept; null or empty
     * names are left out before querying.
     */
    public void scanPackageCaches(PackageSizeCallback sizeObserver) {
        List<PackageInfo> list = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> packlist = new ArrayList<String>();
        for (PackageInfo appinfo : list) {
            String packageName = appinfo.packageName;
            if (packageName != null && !packageName.equals("")) {
                packlist.add(packageName);
            }
        }
        queryPackageSizes(packlist, sizeObserver);
    }

    /**
     * Slots of queryCounts: 0 is the expected number of answers, 1 is answers received so far, 2
     * marks that the result was already delivered after a stop. The callback fires once every
     * query has answered or failed.
     */
    private void queryPackageSizes(List appList, PackageSizeCallback sizeObserver) {
        final Map cacheSizes = new HashMap();
        // Resets stopped, so a setStopped(true) made before this call has no effect on it.
        stopped = false;
        try {
            final int[] queryCounts = new int[3]; //0,appcount;1,queryCount;2,stopped
            if (appList != null) {
                 // A null list leaves the expected count at 0 and makes appList.iterator() throw
                 // below, so the outer catch delivers the empty map; an empty list issues no query
                 // and never calls back.
                 queryCounts[0] = appList.size();
             }
            Iterator iterator;
            IPackageStatsObserver.Stub packageStatsObserver = new IPackageStatsObserver.Stub() {
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    // After a stop has delivered the partial result, later answers are ignored.
                    if(queryCounts[2] == 1) {
                         return;
                    }
                    queryCounts[1] += 1;
                    // Packages without a kept size are absent from the map, so the map size counts
                    // only packages with cache while queryCounts[1] counts every answer.
                    if (pStats.cacheSize > 0L && (Build.VERSION.SDK_INT <= 16 || pStats.cacheSize != 12288L)) {
                        cacheSizes.put(pStats.packageName, new Long(pStats.cacheSize));
                    }
                    // Once stopped, the first answer to arrive delivers whatever has been
                    // collected so far and marks slot 2.
                    if(stopped) {
                        queryCounts[2] = 1;
                        sizeObserver.onSizesCollected(cacheSizes);
                    } else {
                        // Normal completion: with 50 packages the callback fires on the 50th
                        // answer, counting failed invocations from the loop below.
                        if (queryCounts[1] >= queryCounts[0])
                            sizeObserver.onSizesCollected(cacheSizes);
                    }
                }
            };

            for (iterator = appList.iterator(); iterator.hasNext(); ) {
                String packageName = (String) iterator.next();
                try {
                     // getPackageSizeInfo is reached through reflection; answers arrive on the
                     // observer, possibly after this loop has ended.
                     Method packageMethod = PackageManager.class.getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
                      packageMethod.invoke(packageManager, new Object[]{packageName, packageStatsObserver});
                } catch (Exception ee) {
                    // A failed invocation counts as an answer; if it is the last one outstanding,
                    // the map is delivered here and the loop stops.
                    queryCounts[1] += 1;
                     if (queryCounts[1] >= queryCounts[0]) {
                        sizeObserver.onSizesCollected(cacheSizes);
                        return;
                    }
                }
                // stopped also ends the loop, so packages after the current one are never queried.
                if (stopped) break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            sizeObserver.onSizesCollected(cacheSizes);
        }
    }

    /**
     * Runs on the caller's thread. It fills the path lists by a full walk or from stored records,
     * then sets scanTotals to the count and on-disk size of the log and tmp files only.
     */
    public void refresh() {
        clearLists();
        CleanerPrefs prefs = new CleanerPrefs(context);
        long lastInsertTime = prefs.getLong("last_insert_time", 0);
        if(System.currentTimeMillis() - lastInsertTime >= 30*60*1000) {  //30分钟扫描一次
            // Old records of all four types are removed before the walk, so saveRecords below
            // writes only this walk's paths.
            FileHistoryDb.deleteByType(context, 5);
            FileHistoryDb.deleteByType(context, 3);
            FileHistoryDb.deleteByType(context, 1);
            FileHistoryDb.deleteByType(context, 2);

            loadedFromRecords = false;
            // The thumbnail folder is checked first, and the contains checks in the walk keep its
            // large files from being listed twice.
            scanThumbnailFolder();
            File root = Environment.getExternalStorageDirectory();
            if (root == null) return;
            File[] files = root.listFiles();
            if (files == null) return;
            int totalRootFiles = files.length;
            int currentRootFileNum = 0;

            for (File file : files) {
                if (file == null || !file.exists()) continue;
                ++currentRootFileNum;
                // Percent of top-level entries done, with integer division: the 3rd of 8 entries
                // gives 37. Missing entries are skipped without counting, so the last value can
                // stay under 100.
                Notifier.sendMessageWithData(handler, 15, Integer.valueOf(currentRootFileNum * 100 / totalRootFiles));
                scanFileTree(file);
                if (cancelled.get()) {
                    break;
                }
            }

            // A cancelled walk saves neither the time nor the partial lists, so the next refresh
            // walks again.
            if(!cancelled.get()) {
                prefs.saveLong("last_insert_time", System.currentTimeMillis());
                saveRecords();
            }
        } else {
            loadedFromRecords = true;
            Map<Integer, List<String>> map = FileHistoryDb.loadAllHistory(context);
            // Record types map as 1 log, 2 tmp, 3 empty folders and 5 large files, matching
            // saveRecords.
            logFiles.addAll(map.get(1));
            tmpFiles.addAll(map.get(2));
            emptyDirs.addAll(map.get(3));
            largeFiles.addAll(map.get(5));

            // Stored large files are re-announced as message 19 with progress message 15, skipping
            // paths that no longer exist.
            if(reportLargeFiles && largeFiles != null && largeFiles.size() != 0) {
                int totalFileCount = largeFiles.size();
                int currentFileCount = 0;
                for(String filePath : (List<String>) largeFiles) {
                    currentFileCount++;
                    Notifier.sendMessageWithData(handler, 15, Integer.valueOf(currentFileCount * 100 / totalFileCount));
                    final File file = new File(filePath);
                    if(file == null || !file.exists()) {
                        continue;
                    }
                    // The file's name, size and type are read inside createMessage rather than
                    // here.
                    Notifier.sendLazyMessage(handler, new MessageSource() {
                        public Message createMessage() {
                            CacheFileInfo f = new CacheFileInfo();
                            f.name = file.getName();
                            f.path = file.getAbsolutePath();
                            f.size = file.length();
                            f.type = FileTypes.getFileType(file.getAbsolutePath());
                            Message msg = new Message();
                            msg.what = 19;
                            msg.obj = f;
                            return msg;
                        }
                    });
                }
            }
        }

        // Sizes are read from disk now, so stored paths deleted since the last walk add 0.
        long totalSize = getTotalSize(logFiles) + getTotalSize(tmpFiles);
        int fileCount = logFiles.size() + tmpFiles.size();
        scanTotals[0] = fileCount;
        scanTotals[1] = totalSize;
        // Message 20 is sent at the end of every refresh that reports large files.
        if(reportLargeFiles) {
            Notifier.sendMessage(handler, 20);
        }
    }

    /**
     * Writes each non-empty list under the type code that refresh reads back.
     */
    private void saveRecords() {
        if(logFiles != null && logFiles.size() != 0) {
            FileHistoryDb.insertPaths(context, logFiles, 1);
        }

        if(tmpFiles != null && tmpFiles.size() != 0) {
            FileHistoryDb.insertPaths(context, tmpFiles, 2);
        }

        if(emptyDirs != null && emptyDirs.size() != 0) {
            FileHistoryDb.insertPaths(context, emptyDirs, 3);
        }

        if(largeFiles != null && largeFiles.size() != 0) {
            FileHistoryDb.insertPaths(context, largeFiles, 5);
        }

    }

    /**
     * Takes the folder of the first MediaStore image thumbnail row. Files there of at least
     * 10485760 bytes (10 × 1024 × 1024) go into largeFiles and are announced as message 19,
     * whether or not reportLargeFiles is set.
     */
    private void scanThumbnailFolder() {
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);
            String folder = "";
            if (cursor.moveToFirst()) {
                String thumbPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                if (thumbPath != null && thumbPath.indexOf("/") > -1) {
                    folder = thumbPath.substring(0, thumbPath.lastIndexOf("/"));
                }
            }
            cursor.close();
            File f = new File(folder);
            if(f.exists()) {
                File[] files = f.listFiles();
                for (final File file : files) {
                    if(file == null || !file.exists() || !file.isFile()) {
                           continue;
                    }
                    if(file.length() >= 10485760L && !largeFiles.contains(file.getAbsolutePath())) {
                        largeFiles.add(file.getAbsolutePath());
                        Notifier.sendLazyMessage(handler, new MessageSource() {
                            public Message createMessage() {
                                CacheFileInfo f = new CacheFileInfo();
                                f.name = file.getName();
                                f.path = file.getAbsolutePath();
                                f.size = file.length();
                                f.type = FileTypes.getFileType(file.getAbsolutePath());
                                Message msg = new Message();
                                msg.what = 19;
                                msg.obj = f;
                                return msg;
                            }
                        });
                    }
                }
            }
        } catch(Exception e) {
            // Any failure ends the thumbnail check but keeps entries already added.
            e.printStackTrace();
        }

    }

    private void clearLists() {
        logFiles.clear();
        tmpFiles.clear();
        emptyDirs.clear();
        largeFiles.clear();
    }

    /**
     * Keeps third-party apps only.
     */
    public void buildCacheGroups() {
        cacheGroups.clear();
        // When cancelled it returns with cacheGroups empty and deleteStats unchanged.
        if(cancelled.get()) {
            return;
        }
        List<PackageInfo> apps = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List installedPackages = new ArrayList();
        for (PackageInfo packageInfo : apps) {
             if ((packageInfo != null) && (packageInfo.packageName != null) && (!"".equals(packageInfo.applicationInfo.packageName))) {
                   // FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP must both be clear, so preinstalled
                   // apps, updated or not, are excluded.
                   if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                         installedPackages.add(packageInfo.packageName);
                    }
             }
        }

        // Builds a quoted list: packages a and b give ,'a','b' and then ('a','b') after the first
        // comma is dropped; with no packages it stays empty.
        String installedPackageSet = "";
        for (String packageName : (List<String>) installedPackages) {
            installedPackageSet = installedPackageSet + ",'" + packageName + "'";
        }
        if (!installedPackageSet.equals("")) {
             installedPackageSet = "(" + installedPackageSet.substring(1) + ")";
        }

        Map filesMap = new HashMap();
        Map groupMap = new HashMap();

        // Groups paths by the package each path maps to in filesMap, one path list per package.
        for (String path : (Set<String>) filesMap.keySet()) {
             String packageName = (String) filesMap.get(path);
             if (groupMap.containsKey(packageName)) {
                List paths = (List) groupMap.remove(packageName);
                paths.add(path);
                 groupMap.put(packageName, paths);
            } else {
                List paths = new ArrayList();
                paths.add(path);
                 groupMap.put(packageName, paths);
            }
        }

         long totalSize = 0;
         //TODO groupMap 没有数据
         for (String packageName : (Set<String>) groupMap.keySet()) {
              final List paths = (List) groupMap.get(packageName);
              CacheGroup group = new CacheGroup();
              group.title = packageName;
              group.type = FileTypes.getFolderType(paths);
              group.files = paths;
              // Each group's size is the recursive on-disk size of its paths.
              group.size = getTotalSize(paths);             
              cacheGroups.add(group);
            totalSize += group.size;
        }

         // FileDeleter's paths become one extra group when they total more than 102400 bytes (100
         // × 1024).
         FileDeleter fd = new FileDeleter(null);
         long bigFolderSize = fd.totalSize();
         if(bigFolderSize > 100*1024) {
               CacheGroup group = new CacheGroup();
               group.title = context.getString(2131230868);
              group.category = 8;
             group.type = 3;
             group.files = fd.getDeletePaths();
             group.size = bigFolderSize;
             cacheGroups.add(group);
              totalSize += group.size;
        }

             // deleteStats[0] counts only the package groups, while deleteStats[1] also includes
             // the extra folder group.
             deleteStats[0] = groupMap.size();
             deleteStats[1] = totalSize;
         filesMap.clear();
        groupMap.clear();
    }

    /**
     * Walks depth-first with dirStack instead of recursion; children are pushed in listing order,
     * so the last one listed is visited first.
     */
    private void scanFileTree(File root) {
        dirStack.push(root);
        while (!dirStack.isEmpty()) {
            try {
                File file = (File) dirStack.pop();
                if (file == null || !file.exists()) {
                    continue;
                }
                
                // Checked after each pop, so cancellation stops the walk at the next entry;
                // setCancelled also empties the stack.
                if(cancelled.get()) {
                    break;
                }

                // lastProgressTime starts at 0, so the first qualifying entry always sends a path
                // message (what 100).
                if(showProgress && handler != null && !cancelled.get() && System.currentTimeMillis() - lastProgressTime > 200) {
                    lastProgressTime = System.currentTimeMillis();
                    Notifier.sendMessageWithData(handler, 100, file.getAbsolutePath());
                }

                if (file.isFile()) {
                     String name = file.getName();
                     // The extension test ignores case, and a file goes into at most one of
                     // logFiles and tmpFiles. The size test is separate, so a 20 MB A.LOG goes
                     // into both logFiles and largeFiles.
                     if ((name.toLowerCase().endsWith(".log")) && (!logFiles.contains(file.getAbsolutePath()))) {
                         logFiles.add(file.getAbsolutePath());
                     } else if ((name.toLowerCase().endsWith(".tmp")) && (!tmpFiles.contains(file.getAbsolutePath()))) {
                         tmpFiles.add(file.getAbsolutePath());
                     }
                     if ((file.length() >= 10485760L) && (!largeFiles.contains(file.getAbsolutePath()))) {
                         largeFiles.add(file.getAbsolutePath());
                         if(reportLargeFiles && file != null && file.exists() && file.isFile()) {
                             Notifier.sendLazyMessage(handler, new MessageSource() {
                                 public Message createMessage() {
                                     CacheFileInfo f = new CacheFileInfo();
                                     f.name = file.getName();
                                     f.path = file.getAbsolutePath();
                                     f.size = file.length();
                                     f.type = FileTypes.getFileType(file.getAbsolutePath());
                                     Message msg = new Message();
                                     msg.what = 19;
                                     msg.obj = f;
                                     return msg;
                                 }
                             });
                         }
                    }
                } else {
                    // Only children accepted by fileFilter are pushed. A folder with none
                    // accepted, or whose listing fails, is recorded as empty.
                    File[] files = file.listFiles(fileFilter);
                    if(files == null || files.length == 0) {
                        String path = file.getAbsolutePath();
                        if(!emptyDirs.contains(path)) {
                            emptyDirs.add(path);
                        }
                        continue;
                    }
                    for(File f:files) {
                        dirStack.push(f);
                    }
                }
           } catch (Exception e) {
                   e.printStackTrace();
            }
        }
    }

    /**
     * Returns the label, or an empty string when it is missing or loading fails.
     */
    public String getAppLabel(PackageInfo packageInfo) {
        String str = "";
        try {
            CharSequence cs = packageInfo.applicationInfo.loadLabel(packageManager);
            if (cs != null) {
                str = cs.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns the app icon redrawn into a new BitmapDrawable, or the BitmapCache bitmap when no
     * icon loads.
     */
    public Drawable getAppIcon(PackageInfo packageInfo) {
        Drawable icon = null;
        try {
            icon = packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (icon == null) {
            icon = new BitmapDrawable(context.getResources(), BitmapCache.getInstance().getBitmap(context.getResources()));
        } else {
            Bitmap bm = DefaultBitmapUtils.drawableToBitmap(icon, context);
            icon = new BitmapDrawable(context.getResources(), bm);
        }
        return icon;
    }

    /**
     * Size of the data partition in bytes. blockSize is held as a long before multiplying, so 4096
     * × 2,000,000 blocks gives 8,192,000,000 without int overflow; returns 0 on failure.
     */
    private static long getDataPartitionSize() {
        long datapartitionsize = 0L;
        try {
            String path = Environment.getDataDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long blockCounts = stat.getBlockCount();
            datapartitionsize = blockSize * blockCounts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datapartitionsize;
    }

    /**
     * Calls the hidden PackageManager.freeStorageAndNotify through reflection, asking for free
     * space of the partition size minus one byte (-1 when that size is 0). The observer ignores
     * the outcome, and failures are only printed.
     */
    public static void freeStorage(Context context) {
        try {
            Class[] types = new Class[2];
            types[0] = Long.TYPE;
            types[1] = IPackageDataObserver.class;

            Method freeStorageMethod = context.getPackageManager().getClass().getMethod("freeStorageAndNotify", types);
            Long datapartitionsize = Long.valueOf(getDataPartitionSize() - 1L);
            freeStorageMethod.invoke(context.getPackageManager(), datapartitionsize, new IPackageDataObserver.Stub() {
        public void onRemoveCompleted(String packageName, boolean succeeded) {
        }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursive size: a missing path gives 0, a file its length, and a folder the sum of its
     * children, so files of 10 and 20 bytes give 30. A folder whose listing fails gives 0.
     */
    public static long getFileSize(String path) {
        long size = 0;
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] childs = file.listFiles();
                if (childs != null) {
                    for (File f : childs) {
                        size += getFileSize(f.getPath());
                    }
                    return size;
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    public static long getTotalSize(List<String> paths) {
        long totalSize = 0;
        for (String path : paths) {
            totalSize += getFileSize(path);
        }
        return totalSize;
    }

    /**
     * With store true each path's FileHistoryDb record is removed too, so a later refresh from
     * records does not list it again.
     */
    public static void deleteFiles(Context context, List paths, boolean store) {
        for (String path : (List<String>) paths) {
            deleteFile(path);
            if (store) {
                FileHistoryDb.deletePath(context, path);
            }
        }
    }

    /**
     * Contents go first because File.delete removes only empty folders; errors are printed, not
     * thrown.
     */
    public static void deleteFile(String path) {
        try {
            deleteDirectoryContents(path);
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes files in the folder directly and empties then deletes each subfolder. Returns true
     * only if a subfolder was found, and false for a missing path or a plain file.
     */
    public static boolean deleteDirectoryContents(String path) {
        boolean flag = false;
        File dir = new File(path);
        if (!dir.exists()) return flag;
        if (!dir.isDirectory()) return flag;
        String[] tempList = dir.list();
        flag = false;
        for (int i = 0; i < tempList.length; i++) {
            File temp = null;
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (!temp.isDirectory()) continue;
            deleteDirectoryContents(path + "/" + tempList[i]);
            deleteFile(path + "/" + tempList[i]);
            flag = true;
        }
        return flag;
    }

    /**
     * Either value also empties dirStack and resets the stored scan time to 0, so the next refresh
     * walks storage instead of loading records.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled.set(cancelled);
        dirStack.clear();
        CleanerPrefs prefs = new CleanerPrefs(context);
        prefs.saveLong("last_insert_time", 0);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setReportLargeFiles(boolean reportLargeFiles) {
        this.reportLargeFiles = reportLargeFiles;
    }
    /**
     * Read by queryPackageSizes and its observer to end the size queries early.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

}
