/*
 * Reports the device's available and total memory in megabytes and kills running app processes on
 * behalf of a memory cleaner. A single instance, created on first getInstance call, holds the
 * application context, package manager and activity manager for all later calls. Killing works by
 * building a map of killable installed packages, keyed by uid plus default process name, then
 * matching each running process against it. killProcesses picks the root path, which kills
 * visible-or-lower-importance packages through a shell command, or the plain path, which kills by
 * pid and package. Both can broadcast an intent afterwards so the launcher refreshes its UI.
 */
package com.nd.hilauncherdev.myphone.memory;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存帮助类
 * 
 */
public class SystemMemoryUtil {

    /**
     * Created lazily by getInstance and reused for every later call, whatever context is passed
     * then.
     */
    private static SystemMemoryUtil instance = null;

    private Context context;

    private PackageManager packageManager;

    private ActivityManager activityManager = null;

    /**
     * -1 means the total has not yet been read from /proc/meminfo. A successful read in
     * getTotalMemory caches the value here for later calls.
     */
    private int totalMemory = -1;

    private SystemMemoryUtil(Context con) {
        this.context = con;
        this.packageManager = con.getApplicationContext().getPackageManager();
        this.activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static SystemMemoryUtil getInstance(Context con) {
        if (instance == null) {
            // The instance stores the application context, so an activity passed in is not the
            // context it keeps.
            instance = new SystemMemoryUtil(con.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取可用内存
     * 
     * @return
     */
    public int getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        int m = 0;
        // Without an activity manager the method returns 0 rather than a real figure.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // availMem is in bytes, and integer division by 1,048,576 truncates to whole
            // megabytes; for example, 1,610,612,736 bytes gives 1536.
            m = (int) (memoryInfo.availMem / (1024 * 1024));
        }
        return m;
    }

    /**
     * 获取总内存
     * 
     * @return
     */
    public int getTotalMemory() {
        int m = 0;
        if (totalMemory != -1) {
            m = totalMemory;
        } else {
            Log.d("SystemMemoryUtil", "getTotalMemo");
            File file = new File("/proc/meminfo");
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String str = null;
                // Skips lines until one contains "memtotal" in any case. str is left null if no
                // such line exists.
                while ((str = br.readLine()) != null && str.toLowerCase().indexOf("memtotal") == -1)
                    ;
                br.close();
                if (str != null) {
                    // Removes every non-digit, so "MemTotal:  2048000 kB" becomes "2048000".
                    str = str.replaceAll("\\D*", "").trim();
                }
                // The figure is in kilobytes, so dividing by 1024 gives megabytes; 2048000 becomes
                // 2000.
                totalMemory = (Integer.parseInt(str) / 1024);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If the file could not be read, totalMemory is still -1, so -1 is returned and the
            // read is tried again on the next call.
            m = totalMemory;
        }
        return m;
    }

    /**
     * 结束进程
     * 
     * @param notifyLauncher 是否需要通知桌面刷新UI
     * @return
     */
    public int killProcesses(boolean notifyLauncher) {
        // The root path kills through a shell command; without root, only activity-manager calls
        // are available.
        boolean isRoot = AppLockInitializer.hasRoot(context);
        // 有root权限时按包名结束进程，否则直接结束
        if (isRoot) {
            return killProcessesByPackage(notifyLauncher);
        } else {
            return killProcessesDirectly(notifyLauncher);
        }

    }

    /**
     * Kills each running process whose uid and process name match a killable package, first by pid
     * and then by package name. Only processes whose importance value is at least
     * IMPORTANCE_VISIBLE are counted, so more important processes are killed but not counted.
     */
    public int killProcessesDirectly(boolean notifyLauncher) {
        int killedProcessesCounts = 0;

        try {
            // 获得运行在系统中的进程信息。
            List<RunningAppProcessInfo> runningAppProcessInfos = activityManager
                    .getRunningAppProcesses();

            // 获得被锁住的应用
            Map lockedPackages = AppLockManager.getInstance(context).getLockedPackages();
            Map<String, ApplicationInfo> packageInfos = getKillablePackages(
                    context, lockedPackages);

            // 与杀掉所有进程类似，只是记录实际被杀进程的个数
            for (RunningAppProcessInfo appProcessInfo : runningAppProcessInfos) {
                // The key must be built exactly as in getKillablePackages, for example uid 10057
                // and "com.example.app" give "10057com.example.app". A process whose name differs
                // from the app's default process name finds no entry and is skipped.
                ApplicationInfo applicationInfo = packageInfos.get(appProcessInfo.uid
                        + appProcessInfo.processName);
                if (applicationInfo == null) {
                    continue;
                }

                android.os.Process.killProcess(appProcessInfo.pid);

                // 2.1及更低版本使用
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
                    // restartPackage is the package-level kill available before API level 8
                    // (FROYO).
                    activityManager.restartPackage(applicationInfo.packageName);
                }
                // 2.2及更高版本使用
                else {
                    activityManager.killBackgroundProcesses(applicationInfo.packageName);
                }

                if (appProcessInfo.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    killedProcessesCounts++;
                }
            }

            // The broadcast is sent once, after the whole loop, and only when the caller asks for
            // it.
            if (notifyLauncher) {
                // 通知提示信息更新
                context.sendBroadcast(new Intent("com.nd.pandahome.cleaner"));
            }
        } catch (NullPointerException e) {
            // getRunningAppProcesses may return null, so the loop can throw here. The count
            // reached so far, 0 in that case, is still returned.
            e.printStackTrace();
        }

        return killedProcessesCounts;
    }
    
    /**
     * 结束进程
     * 有root权限时按进程包名进行关闭
     * 
     * @param notifyLauncher  是否需要通知桌面刷新UI
     * @return
     */
    public int killProcessesByPackage(boolean notifyLauncher){
    	
    	// Counts only the packages killed through the shell. Processes more important than
    	// IMPORTANCE_VISIBLE go to killPackage and are not counted.
    	int killedProcessesCounts = 0;
    	
    	try {
            // 获得运行在系统中的进程信息。
    		List<RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

            // 获得被锁住的应用
            Map lockedPackages = AppLockManager.getInstance(context).getLockedPackages();
            Map<String, ApplicationInfo> packageInfos = getKillablePackages(context, lockedPackages);
            
            for (RunningAppProcessInfo appProcessInfo : runningAppProcessInfos) {
                // 与可结束的应用相匹配时进行结束操作。
             
          	    ApplicationInfo applicationInfo = packageInfos.get(appProcessInfo.uid+appProcessInfo.processName);
                if(applicationInfo == null){
              	  continue;
                }
                
                // 重要性不低于200的进程用Shell杀死，否则传入包名进行结束
                if(appProcessInfo.importance >= RunningAppProcessInfo.IMPORTANCE_VISIBLE){
              	  // One shell call is made per matching process, so a package with several
              	  // matching processes is killed, and counted, once for each.
              	  killPackageWithShell(applicationInfo.packageName);
              	  killedProcessesCounts += 1;
              	  continue;
                }
                killPackage(applicationInfo.packageName);
            }    

            if(notifyLauncher){
    	        //通知桌面刷新UI
    	        context.sendBroadcast(new Intent("com.nd.pandahome.cleaner"));
            }
    	
        } catch (Exception e) {
            // Any exception stops the loop; the count reached so far is returned and no broadcast
            // is sent.
            e.printStackTrace();
        }
        return killedProcessesCounts;
    	
    }
    
    /**
     * Makes sure the helper jar is installed, then runs commands through
     * AppLockInitializer.execCommands. These set the library path, put the jar in the app's data
     * files directory on the classpath, and exec app_process to run the class com.nd.jar.Nd with
     * "kill" and the package name. Any exception is printed and swallowed, and the process handle
     * is destroyed in the finally block whatever happens.
     */
    public void killPackageWithShell(String packageName){
    	
    	Process process = null;
		try {
			SafeCenterManager.ensureJarInstalled(context);
			process = AppLockInitializer.execCommands("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n",
					             "export CLASSPATH=" + SafeCenterManager.getDataDirectory(context)+ "/files/nd.jar\n",
					             "exec /system/bin/app_process /system/bin com.nd.jar.Nd kill " + packageName + "\n",
					             "exit\n");
			if (process == null) {
				return ;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
				}
			}

		}
    }
    
    public void killPackage(String packageName){
    	// Null or empty package names and a missing activity manager make the method do nothing.
    	if(packageName == null || packageName.equals("") || activityManager == null){
    		return;
    	}
    	
	    // 2.1及更低版本使用
	    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
	        activityManager.restartPackage(packageName);
	    }
	    // 2.2及更高版本使用
	    else {
	        activityManager.killBackgroundProcesses(packageName);
	    }
    }

    /**
     * 获得系统中可结束进程的应用程序
     * 
     * @param context
     * @param lockProcessMap
     * @return
     */
    private Map<String, ApplicationInfo> getKillablePackages(Context context,
            Map lockProcessMap) {

        // 获得系统已经安装的所有软件包
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        Map<String, ApplicationInfo> map = new HashMap<String, ApplicationInfo>();

        // The cleaner's own package is one of the fixed names that is never made killable.
        String packagename = context.getApplicationContext().getPackageName();
        // A package is killable when it has no lock entry or its entry is false. lockProcessMap
        // must not be null, and each entry's value is cast to Boolean.
        for (PackageInfo info : packageInfos) {
            // 若该软件包不在锁住的Map，则允许被杀
            if (lockProcessMap.get(info.packageName) == null
                    || !(Boolean) lockProcessMap.get(info.packageName)) {
                // 不允许结束的本地進程
                if (info.packageName.equals(packagename)
                        || info.packageName.equals("com.nd.android.ilauncher")
                        || info.packageName.equals("com.nd.android.smarthome")
                        || info.packageName.equals("com.nd.shortcut.shortcutslot")
                        || info.packageName.equals("com.android.systemui")
                        || info.packageName.equals("com.nd.android.widget.pandahome.flashlight")) {
                    // Skipped protected packages are logged by package name.
                    Log.e("SystemMemoryUtil", info.packageName);
                    continue;
                }
                // 若以上都不符合条件，则允许结束进程
                map.put(info.applicationInfo.uid + info.applicationInfo.processName,
                        info.applicationInfo);
            }
        }

        // Keys are uid concatenated with the app's default process name, which is what both kill
        // methods look up.
        return map;
    }

}
