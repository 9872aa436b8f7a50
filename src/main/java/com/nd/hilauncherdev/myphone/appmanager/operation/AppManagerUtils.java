/*
 * Static helpers for the app manager. They build app lists from PackageManager into maps keyed
 * "system"/"user" or "phone"/"sd", with each list deduplicated by package name and sorted by
 * label. They also format storage usage, and they run shell command lists through
 * AppLockInitializer.execCommands to move, delete or uninstall a package. Each shell method first
 * calls SafeCenterManager.ensureJarInstalled so that the jar named on CLASSPATH exists, then turns
 * the output lines into an int result.
 */
package com.nd.hilauncherdev.myphone.appmanager.operation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;

import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.appmanager.StorageInfo;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.model.AppLabelComparator;
import com.nd.hilauncherdev.myphone.appmanager.model.DeletePolicy;
import com.nd.hilauncherdev.myphone.appmanager.model.InstallLocation;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用管理工具
 */
public class AppManagerUtils {

    /**
     * 格式化缓存大小
     *
     * @param context
     * @param info
     * @return
     */
    public static String formatStorageSize(Context context, StorageInfo info) {

        // A null info yields an empty string rather than an exception.
        if (info == null) {
            return "";
        }

        long freeBytes = info.freeBytes;
        long totalBytes = info.totalBytes;

        // A total of -1 marks unknown storage; then a fixed zero text is shown and freeBytes is
        // ignored.
        if (-1 == totalBytes) {
            return "0.00B" + " / " + "0.00B";
        }

        // Used space is total minus free; with total 1000 and free 400, 600 bytes are shown as
        // "used / total" in formatted units.
        long usedBytes = totalBytes - freeBytes;
        return Formatter.formatFileSize(context, usedBytes)
                + " / " + Formatter.formatFileSize(context, totalBytes);
    }

    /**
     * 查询所有可启动应用的activity
     *
     * @param pm PackageManager
     * @return List : 所有可启动应用activity的List
     */
    public static List queryLauncherActivities(PackageManager pm) {

        /** 标识该Activity可以在Launcher上显示 */
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        /** 标识为Launcher程序 */
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        /** 返回所有的可实现Main的Activity */
        List apps = pm.queryIntentActivities(intent, 0);
        // Never returns null, so callers can iterate the result directly.
        if (apps == null) {
            apps = new ArrayList();
        }

        return apps;
    }

    /**
     * Lists every app with a launcher activity and splits the apps into system (including updated
     * system apps) and user lists. Keys are "system" and "user". Sizes are left at -1 for a later
     * size pass.
     */
    public static Map getSystemAndUserApps(Context context) {

        Map systemAndUserAppsMap = new HashMap();

        List sysApps = new ArrayList();
        List userApps = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        List listInfo = queryLauncherActivities(packageManager);
        for (Iterator iterator = listInfo.iterator(); iterator.hasNext(); ) {

            ResolveInfo ri = (ResolveInfo) iterator.next();
            AppInfo info = new AppInfo();
            ApplicationInfo applicationInfo = ri.activityInfo.applicationInfo;
            info.setPackageName(ri.activityInfo.packageName);
            info.setLabel(applicationInfo.loadLabel(packageManager).toString());
            // File.lastModified gives 0 if the APK path is missing or unreadable, so such apps
            // sort as oldest.
            info.setInstallTime(getLastModified(applicationInfo.sourceDir));
            info.setSize(-1);
            info.setIcon(applicationInfo.loadIcon(packageManager));
            // Policy comes only from the package name text.
            info.setDeletePolicy(getPolicyForPackage(ri.activityInfo.packageName));
            boolean userApp = isUserApp(applicationInfo);
            info.setSystemApp(!userApp);
            if (userApp) {
                // A package with several launcher activities appears once: equality is by package
                // name, so only the first activity's entry is kept.
                if (!userApps.contains(info)) {
                    userApps.add(info);
                }
            } else {
                if (!sysApps.contains(info)) {
                    sysApps.add(info);
                }
            }
        }

        // Sorting happens after all entries are collected, so the order is by label and not by
        // query order.
        Collections.sort(sysApps, new AppLabelComparator());
        Collections.sort(userApps, new AppLabelComparator());

        systemAndUserAppsMap.put("system", sysApps);
        systemAndUserAppsMap.put("user", userApps);

        return systemAndUserAppsMap;
    }

    /**
     * Lists only user apps, excluding this app itself, that can be moved between internal storage
     * and SD card. Apps on internal storage go under "phone" and apps on external storage go under
     * "sd". Apps judged not movable are left out.
     */
    public static Map getPhoneAndSdApps(Context context) {

        Map phoneAndSdAppsMap = new HashMap();
        List phoneApps = new ArrayList(); // 在手机中的应用
        List sdApps = new ArrayList(); // 在SD中的应用

        PackageManager pm = context.getPackageManager();
        // The set of flags is the same as those for getApplicationInfo.
        // 获取安装在设备上的所有应用程序列表，使用给定的标签返回有关每一个软件包中的的信息
        List packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        // These device and config checks are read once before the loop rather than per package.
        boolean canForceMove = AppLockInitializer.canForceMove(context);
        boolean supportSdAppMove = AppManagerConfig.supportSdAppMove();
        boolean isSupportSdAppMove = AppManagerConfig.isSupportSdAppMove();
        for (Iterator iterator = packages.iterator(); iterator.hasNext(); ) {
            AppInfo appInfo = null;
            PackageInfo packageInfo = (PackageInfo) iterator.next();
            // Skips entries with missing data or an empty package name in applicationInfo.
            if (packageInfo == null || packageInfo.packageName == null || packageInfo.applicationInfo == null || "".equals(packageInfo.applicationInfo.packageName)) {
                continue;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // System apps, including updated ones, never reach the lists built here.
            if (isUserApp(applicationInfo)) {
                // 排除无需处理的程序
                if (applicationInfo == null || isOwnPackage(context, applicationInfo)) {
                    continue;
                }
                appInfo = new AppInfo();
                appInfo.setPackageName(packageInfo.packageName);
                appInfo.setLabel(applicationInfo.loadLabel(pm).toString());
                appInfo.setSize(-1);
                appInfo.setIcon(applicationInfo.loadIcon(pm));
                InstallLocation location = getInstallLocation(applicationInfo);
                appInfo.setInstallLocation(location);

                // 以下是通过设置installLocation判断是否可以移动
                boolean movable = false;
                // An app already on the SD card is always movable back; an internal one needs both
                // config flags true, and then either an auto or prefer-external manifest location
                // or the force-move capability.
                if (InstallLocation.AT_SDCARD == location) {
                    //当前是安装在SD卡上的，可以移动
                    movable = true;
                } else if (supportSdAppMove && isSupportSdAppMove) {
                    //当前支持SD卡迁移，普通方式安装的程序可以移动
                    int manifestLocation = -1;
                    try {
                        // Reads the public installLocation field by reflection; any failure leaves
                        // movable false, so the app is left out.
                        manifestLocation = packageInfo.getClass().getField("installLocation").getInt(packageInfo);
                        if (manifestLocation == PackageInfo.INSTALL_LOCATION_AUTO || manifestLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
                            movable = true;
                        } else if (canForceMove) {
                            // A force-moved app is listed but marked CAN_KEEP; other listed apps
                            // keep a null policy.
                            movable = true;
                            // 其他安装位置，满足条件时也可移动，并标记为建议保留
                            appInfo.setDeletePolicy(DeletePolicy.CAN_KEEP);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (movable) {
                    // Every listed app starts checked, since only movable apps reach this point.
                    appInfo.setChecked(movable);
                    // Always false here, because this branch only handles user apps.
                    appInfo.setSystemApp(!isUserApp(applicationInfo));
                    if (InstallLocation.AT_PHONE == location) {
                        if (!phoneApps.contains(appInfo)) {
                            phoneApps.add(appInfo);
                        }
                    } else {
                        if (!sdApps.contains(appInfo)) {
                            sdApps.add(appInfo);
                        }
                    }
                }
            }
        }

        Collections.sort(phoneApps, new AppLabelComparator());
        Collections.sort(sdApps, new AppLabelComparator());

        phoneAndSdAppsMap.put("phone", phoneApps);
        phoneAndSdAppsMap.put("sd", sdApps);
        return phoneAndSdAppsMap;
    }

    /**
     * Excludes the calling app's own package from the move list.
     */
    private static boolean isOwnPackage(Context context, ApplicationInfo applicationInfo) {
        String ownPackage = context.getPackageName();
        String packageName = applicationInfo.packageName;
        return ownPackage.equals(packageName);
    }

    /**
     * A null info, or one without the external-storage flag, counts as on the phone.
     */
    private static InstallLocation getInstallLocation(ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return InstallLocation.AT_PHONE;
        } else {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                return InstallLocation.AT_SDCARD;
            } else {
                return InstallLocation.AT_PHONE;
            }
        }
    }

    private static long getLastModified(String sourceDir) {
        File dir = new File(sourceDir);
        long lastModifyTime = dir.lastModified();
        return lastModifyTime;
    }

    /**
     * Any package name containing "android" is marked CAN_KEEP, e.g. "com.example.android.app";
     * null, empty or other names are CAN_DELETE.
     */
    private static DeletePolicy getPolicyForPackage(String packageName) {
        if (packageName == null || "".equals(packageName)) {

            return DeletePolicy.CAN_DELETE;
        }
        if (packageName.contains("android")) {
            return DeletePolicy.CAN_KEEP;
        }
        return DeletePolicy.CAN_DELETE;
    }

    /**
     * 判断是否是用户程序（既不是系统程序，也不是更新过的系统程序）
     *
     * @param info
     * @return
     */
    private static boolean isUserApp(ApplicationInfo info) {
        // An app counts as a user app only when both the system flag and the updated-system flag
        // are clear.
        return ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                && ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0);
    }

    /**
     * 将参数用单引号包起来，作为一个shell参数使用
     */
    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each embedded quote into close-quote, escaped
        // quote, reopen: it's becomes 'it'\''s'; null becomes 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Moves a package to the phone or the SD card through the helper jar. It returns 1 when an
     * output line contains "code=1" and -1 otherwise, including when an exception occurs.
     */
    public static int moveApp(Context context, String packageName, boolean toPhone) {

        // Direction word passed to the helper as its last argument.
        final String target = (toPhone ? "tophone" : "tosd");

        Process process = null;
        int ret = -1;
        try {
            SafeCenterManager.ensureJarInstalled(context);
            final List<String> commands = new ArrayList<String>();

            commands.add("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");

            // Points the class path at the jar in this app's data directory, which
            // ensureJarInstalled has just placed there.
            commands.add("export CLASSPATH=" + SafeCenterManager.getDataDirectory(context) + "/files/nd.jar\n");
            // exec replaces the shell, so the following "exit" line runs only if exec itself
            // fails.
            commands.add("exec /system/bin/app_process /system/bin com.nd.jar.Nd move " + shellQuote(packageName) + " " + target + "\n");

            commands.add("exit\n");
            process = AppLockInitializer.execCommands(commands.toArray(new String[commands.size()]));
            // Output is read only after the process ends; later matching lines override earlier
            // ones.
            process.waitFor();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("code=-1")) {
                    ret = -1;
                }
                if (line.contains("code=1")) {
                    ret = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed on every path, including after exceptions.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Removes the package's APK file and then runs the helper's uninstall. It returns 0 at once if
     * the package is not installed, and otherwise returns 1 only if the output contains "code=1".
     */
    public static int deleteApp(Context context, String packageName) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager pkManager = context.getPackageManager();
            applicationInfo = pkManager.getApplicationInfo(packageName, 0);
            if (applicationInfo == null) {
                return 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }

        Process process = null;
        int ret = 0;
        try {
            SafeCenterManager.ensureJarInstalled(context);
            String sourceDir = applicationInfo.sourceDir;
            final File apkPath = new File(sourceDir);
            final List<String> commands = new ArrayList<String>();

            commands.add("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");

            // A device-specific command from the config runs before the file removal.
            commands.add(AppManagerConfig.getExtraShellCommand());

            // The absolute APK path is quoted so that spaces or quotes in it stay one argument.
            commands.add("rm " + shellQuote(apkPath.getAbsolutePath()) + "\n");

            commands.add("export CLASSPATH=" + SafeCenterManager.getDataDirectory(context) + "/files/nd.jar\n");
            commands.add("exec /system/bin/app_process /system/bin com.nd.jar.Nd uninstall " + shellQuote(packageName) + " 0 \n");
            commands.add("exit\n");
            process = AppLockInitializer.execCommands(commands.toArray(new String[commands.size()]));
            process.waitFor();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {

                if (line.contains("code=1")) {
                    ret = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Same as deleteApp without the package lookup and without removing the APK file; it returns 1
     * only on a "code=1" line and 0 otherwise.
     */
    public static int uninstallApp(Context context, String packageName) {
        Process process = null;
        int ret = 0;
        try {
            SafeCenterManager.ensureJarInstalled(context);
            final List<String> commands = new ArrayList<String>();

            commands.add("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n");

            commands.add(AppManagerConfig.getExtraShellCommand());

            commands.add("export CLASSPATH=" + SafeCenterManager.getDataDirectory(context) + "/files/nd.jar\n");
            commands.add("exec /system/bin/app_process /system/bin com.nd.jar.Nd uninstall " + shellQuote(packageName) + " 0 \n");
            commands.add("exit\n");
            process = AppLockInitializer.execCommands(commands.toArray(new String[commands.size()]));

            process.waitFor();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("code=1")) {
                    ret = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
