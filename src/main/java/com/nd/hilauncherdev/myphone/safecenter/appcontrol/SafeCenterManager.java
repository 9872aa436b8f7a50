/*
 * Lists third-party apps that receive BOOT_COMPLETED, sorted into allowed and forbidden groups,
 * and switches their receivers on or off by running pm commands through
 * AppLockInitializer.execCommands. It can also kill a package by starting app_process with a jar
 * copied from the app's assets into its private files directory; ensureJarInstalled must run
 * before that command so the CLASSPATH entry exists. getNotificationRecords parses "dumpsys
 * notification" text into NotificationItem records, filters them with isSystemPackage and
 * isProtectedPackage, and hashes each one. Instances keep a PackageManager, the ConfigStore map
 * and permission descriptions taken from the constructor's Context, while most helpers are static
 * and take a Context per call.
 */
package com.nd.hilauncherdev.myphone.safecenter.appcontrol;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.safecenter.NotificationItem;
import com.nd.hilauncherdev.myphone.safecenter.config.ConfigStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class SafeCenterManager {
	
	/**
	 * Set from the constructor's context; scanBootReceivers does not use it and fetches a
	 * PackageManager from its own argument instead.
	 */
	private PackageManager packageManager;
	@SuppressWarnings("unused")
	private ActivityManager activityManager;
	
	@SuppressWarnings("unchecked")
	private Map permissionDescriptions = new HashMap();
	private StringBuilder textBuilder = new StringBuilder(128);

	public Map appGroups = new HashMap();
	public Map componentMap = new HashMap();
	
	private List pendingList = new ArrayList();

	/**
	 * The constructor points this at the map returned by ConfigStore's getConfigMap, so the empty
	 * HashMap created here is discarded.
	 */
	public HashMap configMap = new HashMap();

	/**
	 * The context supplies the package manager, the activity service, the config store and the
	 * string resources, so all four are ready once construction ends.
	 */
	@SuppressWarnings("unchecked")
	public SafeCenterManager(Context context) {
		
		this.packageManager = context.getPackageManager();
		this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		this.configMap = ConfigStore.getInstance(context).getConfigMap();
		
		permissionDescriptions.put("android.permission.READ_SMS", context.getString(R.string.safecenter_permission_read_sms));
		permissionDescriptions.put("android.permission.READ_CONTACTS", context.getString(R.string.safecenter_permission_read_phonebook));
		
	}
	
	/**
	 * Returns a map whose "allow" and "forbid" keys each hold a list of ReceiverItem, one item per
	 * package. Only non-system, non-protected packages with a BOOT_COMPLETED receiver are listed,
	 * and disabled receivers are included because of GET_DISABLED_COMPONENTS. A package's list is
	 * decided by the state of its first receiver found.
	 */
	@SuppressWarnings("unchecked")
	public Map scanBootReceivers(Context context) {
		
		Map mapItems = new HashMap();
		List allowList = new ArrayList();
		List forbidList = new ArrayList();
		Map items = new HashMap();
		Map stateMap = new HashMap();
		
		PackageManager pm = context.getPackageManager();
		
		List<ResolveInfo> list = pm.queryBroadcastReceivers(new Intent("android.intent.action.BOOT_COMPLETED"), PackageManager.GET_DISABLED_COMPONENTS);
		Iterator<ResolveInfo> iterator = list.iterator();
		while(iterator.hasNext()){
			
			ResolveInfo resolveInfo = iterator.next();
			
			// filter system receivers
			if((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
				continue;
			}
			
			ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
			String packageName = resolveInfo.activityInfo.packageName;
			
			// filter us
			if(isProtectedPackage(context, packageName)){
				continue;
			}
			
			stateMap.put(packageName, pm.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			// For a package seen before, the item is taken out of its list, extended and put back
			// in the same list, so each package keeps exactly one entry; its enabled flag is never
			// changed after creation.
			if(items.containsKey(packageName)){

				ReceiverItem item = (ReceiverItem)items.get(packageName);
				if(item.isEnabled()){
					allowList.remove(item);
				}
				else{
					forbidList.remove(item);
				}
				// Example: receivers A (found first, enabled) and B (disabled) in package p give
				// one item in allow with component string "{p/A}#{p/B}".
				item.setComponentName(item.getComponentName() + "#" + component.toShortString());
				items.put(packageName, item);
				if(item.isEnabled()){
					allowList.add(item);
				}
				else{
					forbidList.add(item);
				}
				continue;
			}
			
			ReceiverItem item = new ReceiverItem();
			item.setIcon(resolveInfo.activityInfo.applicationInfo.loadIcon(pm));
			item.setLabel(resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString());
			item.setPackageName(packageName);
			item.setEnabled(pm.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			item.setComponentName(component.toShortString());
			items.put(packageName, item);

			// Only the explicit DISABLED state counts as forbidden;
			// COMPONENT_ENABLED_STATE_DEFAULT and ENABLED both go to allow, matching the flag set
			// on the item.
			if(pm.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
				allowList.add(item);
			}
			else{
				forbidList.add(item);
			}
		}
		
		mapItems.put("allow", allowList);
		mapItems.put("forbid", forbidList);
		return mapItems;
		
	}

	/**
	 * True for the caller's own package and four fixed package names. scanBootReceivers skips
	 * these, and getNotificationRecords either skips them or marks them finished.
	 */
	public static boolean isProtectedPackage(final Context context, String packageName) {
		
		return 	context.getPackageName().equals(packageName) ||
			   "com.hiapk.marketpho".equals(packageName)     ||
			   "com.nd.assistance".equals(packageName)       ||
			   "com.dragon.android.pandaspace".equals(packageName) ||
			   "com.nd.android.smarthome".equals(packageName);
		
	}
	
	/**
	 * Flips the listed components: currentlyEnabled true builds "pm disable" commands and false
	 * builds "pm enable", one per component, and runs them in one shell. Returns false at once for
	 * a null or empty string, otherwise the result of runShellCommands.
	 */
	public static boolean setComponentsEnabled(Context context, boolean currentlyEnabled, String componentName) {
		
		boolean done = false;
		if(componentName != null && !"".equals(componentName)){
			
			// The braces from toShortString are stripped first, so "{p/A}#{p/B}" becomes "p/A#p/B"
			// and splits into two commands, while a string without '#' gives one.
			String components = componentName.replace("{", "").replace("}", "");
			if(components.indexOf("#") != -1){
				
				String[] componentList = components.split("#");
				String[] cmds = new String[componentList.length];
				for(int i = 0 ; i < componentList.length ; i ++){
					
					if("".equals(cmds[i])){
						continue;
					}
					if(currentlyEnabled){
						cmds[i] = "pm disable " + componentList[i];
					}
					else{
						cmds[i] = "pm enable " + componentList[i];
					}
				}
				done = runShellCommands( context, cmds );
			}
			else{
				
				String[] cmds = new String[1];
				if(currentlyEnabled){
					cmds[0] = "pm disable " + components;
				}
				else{
					cmds[0] = "pm enable " + components;
				}
				done = runShellCommands( context, cmds );
			}
		}
		
		return done;
	}
	
	/**
	 * Wraps the commands between an LD_LIBRARY_PATH export and a final exit, one per line, and
	 * runs them through AppLockInitializer.execCommands. Any exception, including from
	 * execCommands or waitFor, is printed and gives false.
	 */
	public static boolean runShellCommands(Context ctx, String[] cmds) {
		
		Process process = null;
		try {
			
			int n = cmds.length;
			// Two extra slots: index 0 holds the export and index n+1 the exit, so two commands
			// give four lines with the commands at 1 and 2.
			String[] lines = new String[n + 2];
			lines[0] = "export LD_LIBRARY_PATH=/vendor/lib:/system/lib \n";
			for (int i = 1; i <= n; i++) {
				lines[i] = cmds[i-1] + "\n";
			}
			lines[n + 1] = "exit\n";
			// Waits for the shell to run the commands and exit; true means it exited with 0, which
			// "exit" takes from the last pm command.
			process = AppLockInitializer.execCommands( lines );
			boolean done = process.waitFor() == 0;
			if(process != null){
				try {
					process.destroy();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			return done;

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Only these two exact names count; getNotificationRecords drops their records from the dump.
	 */
	public static boolean isSystemPackage(String packageName) {
		
		return "com.android.systemui".equals(packageName) ||
			   "android".equals(packageName);
	}

	/**
	 * This is the usual 31-multiplier hash over the context, title, package, summary and
	 * notification id. Null fields count as 0, and the long is cut to int at the end. Two records only
	 * match within the same Context instance, because context.hashCode() is part of the hash.
	 */
	public static int computeNotificationHash(Context context, NotificationItem item) {
		
		long hash = 31L + context.hashCode();
		hash = 31L * hash + (item.title == null ? 0L : item.title.hashCode());
		hash = 31L * hash + (item.packageName == null ? 0L : item.packageName.hashCode());
		hash = 31L * hash + (item.summary == null ? 0L : item.summary.hashCode());
		// The cast keeps the low 32 bits of the id before it enters the hash.
		hash = 31L * hash + (item.notificationId != 0 ? (int) item.notificationId : 0);
		return (int) hash;
	}

	/**
	 * Makes sure <data dir>/files/nd.jar exists and matches the asset of the same name, copying
	 * the asset when the jar is absent or judged out of date. Both killProcess and
	 * getNotificationRecords call this first.
	 */
	public static void ensureJarInstalled(Context context) {
		
		File jar = new File(getDataDirectory(context) + "/files/" + "nd.jar");
		if(!jar.exists()){
			
			File files = new File(getDataDirectory(context) + "/files");
			if(!files.exists()){
				// Without this directory the FileOutputStream in copyAssetToFiles would throw
				// FileNotFoundException; mkdir creates only this last level.
				files.mkdir();
			}
			
			SafeCenterManager.copyAssetToFiles(context, "nd.jar");
		}
		else if(!isJarUpToDate(context, jar, "nd.jar")){
			SafeCenterManager.copyAssetToFiles(context, "nd.jar");
		}
	}
	
	/**
	 * Copies an asset into <data dir>/files/ under the same name in 1 KB chunks, replacing any
	 * existing file. Errors are printed and not passed on, so the caller gets no sign of a failed
	 * copy.
	 */
	static public void copyAssetToFiles(Context context, String fileName) {
		
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(fileName);
            os = new FileOutputStream(getDataDirectory(context) + "/files/" + fileName);
            byte[] array = new byte[1024];
            int count = 0;
            while ((count = is.read(array)) > 0) {
                os.write(array, 0, count);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
	}
	
	/**
	 * Asks the class com.nd.jar.Nd, run by app_process with the jar on CLASSPATH, to kill the
	 * given package. Returns true only if a line of its output equals "kill_suc", ignoring case
	 * and surrounding spaces. The output is read after waitFor returns; any exception gives false.
	 */
	public static boolean killProcess(Context context, String packageName) {
		
		boolean ret = false;
        Process process = null;
        BufferedReader reader = null;
        String line = null;
        try {

        	ensureJarInstalled(context);
            process = AppLockInitializer.execCommands(
            		"export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n",
            		"export CLASSPATH=" + getDataDirectory(context) + "/files/" + "nd.jar" + "\n",
            		"exec /system/bin/app_process /system/bin com.nd.jar.Nd " + "kill" + " " + packageName +"\n",
            		"exit\n");
            
            process.waitFor();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                if ("kill_suc".equalsIgnoreCase(line.trim())) {
                	ret = true;
                	break;
                }
            }
            
        } catch (Exception e){
        	e.printStackTrace();
        } finally {
            try {
                if (process != null) {
                    process.destroy();
                }
                if (reader != null) {
                	reader.close();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        return ret;
        
	}

	/**
	 * Treats the jar as current when both streams report the same available() byte count; only
	 * sizes are compared, not content. An IO error leaves the result false, so ensureJarInstalled
	 * copies the asset again.
	 */
	public static boolean isJarUpToDate(Context context, File jar, String asset) {
		
		boolean upToDate = false;
		FileInputStream fis = null;
		InputStream in = null;
		try {
			fis = new FileInputStream(jar);
			int jarSize = fis.available();
			in = context.getAssets().open(asset);
			int assetSize = in.available();
			if(jarSize == assetSize){
				upToDate = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return upToDate;
		
	}
	
	/**
	 * Builds <Environment data dir>/data/<package>, e.g. /data/data/p for package p when the data
	 * directory is /data; a null context returns an empty string.
	 */
	public static String getDataDirectory(Context context) {
		
		if(context == null){
			return "";
		}
		return Environment.getDataDirectory() + "/data/" + context.getPackageName();
	}

	/**
	 * Turns each NotificationRecord line of "dumpsys notification" into a NotificationItem with
	 * package, hex id and ticker text as summary, then hashes it. A protected package is dropped
	 * when ignoreOwnProcess is true and otherwise kept with finished set. Only records that reach
	 * a tickerText line are returned; an exception ends the scan and returns the records collected
	 * so far.
	 */
	public ArrayList getNotificationRecords(final Context context, boolean ignoreOwnProcess) {
		
		Process process = null;
		ArrayList result = new ArrayList();
        BufferedReader reader = null;
        String line = null;
        try {

        	ensureJarInstalled(context);
            process = AppLockInitializer.execCommands(
            		"dumpsys notification\n",
            		"exit\n");
            
            // The output is read before waiting for the shell, so a dump larger than the pipe
            // does not block it.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            
            // Each pattern takes a key and its value up to the next whitespace; the key prefix is
            // removed afterwards with replace.
            Pattern pkgPattern = Pattern.compile("pkg=[^\\s]+");
            Pattern idPattern = Pattern.compile("id=[^\\s]+");
            
            while ((line = reader.readLine()) != null) {
            	
            	if(line == null || !line.trim().startsWith("NotificationRecord")){
            		continue;
            	}
            	else{
            		
            		NotificationItem item = new NotificationItem();
            		Matcher matcher = pkgPattern.matcher(line);
            		if(matcher.find()){
            			item.packageName = matcher.group().replace("pkg=", "");
            		}
            		else{
            			// A record line without pkg= is skipped before any of its detail lines are
            			// read.
            			continue;
            		}
            		if(isSystemPackage( item.packageName )){
            			continue;
            		}
            		if(isProtectedPackage( context, item.packageName )){
            			// do not show notifications of my own
            			if(ignoreOwnProcess){
            				continue;
                		}
            			else{
                			item.finished = true;
                		}
            		}

            		matcher = idPattern.matcher(line);
                    if(matcher.find()){
                        // The id is parsed as hex into notificationId. For example "id=1a" gives 26. A
                        // non-hex id throws, which ends the whole scan through the outer catch.
                        item.notificationId = Long.parseLong(matcher.group().replace("id=", ""), 16);
                    }

            		boolean complete = false;
                    // Reads the record's detail lines until a contentIntent= line;
                    // "contentIntent=null" drops the record without a summary. If the expected
                    // tickerText line is missing, this loop keeps reading, so lines up to the next
                    // contentIntent= line are consumed here.
                    while ((line = reader.readLine()) != null) {
                    	
                    	line = line.trim();
                    	if(line.startsWith("contentIntent=")){
                    		
                    		if("contentIntent=null".equalsIgnoreCase(line)){
                    			break;
                    		}
                    		// Skips the one line this parser expects between contentIntent and
                    		// tickerText.
                    		reader.readLine();
                            if ((line = reader.readLine()) != null) {
                            	
                            	line = line.trim();
                            	if(line.startsWith("tickerText=")){
                            		if(! "tickerText=null".equalsIgnoreCase(line)){
                            			item.summary = line.replace("tickerText=", "");
                                	}
                            		else{
                            			// A null ticker still completes the record, with a
                            			// localized placeholder as its summary.
                            			item.summary = context.getString(R.string.safecenter_notification_none);
                            		}
                            		complete = true;
                            		break;
                            	}
                            }

                    	}
                    }
                    
                    if(complete){
                		// The hash is computed only after summary and notificationId are set, because
                		// both feed into the hash.
                		item.hash = computeNotificationHash(context, item);
                    	result.add(item);
                    }
                    
            	}
            	
            }
            // Called only after the output has been read to its end, so this wait returns once the
            // shell has exited.
            process.waitFor();
            
        } catch (Exception e){
        	e.printStackTrace();
        } finally {
            try {
                if (process != null) {
                    process.destroy();
                }
                if (reader != null) {
                	reader.close();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        return result;
        
	}
	
}
