/*
 * Builds two lists for a default-apps screen, one category at a time (home screen, browser,
 * dialer, messaging, mail, image, video, audio, contacts, camera). resultList holds the app that
 * currently handles each category's intent, and candidates holds a composite-icon entry for each
 * category with at least two matching handlers. refresh clears the per-instance state, adds the
 * input-method entry, and then runs loadDefaultItems before resolveAll. That order matters because
 * the loaders record in availability which categories have too few handlers, and addCurrentDefault
 * reads that map. Browser, contacts, dialer, SMS and camera defaults go through a remote service
 * held in the static appService, which bindAppManagerService and AppManagerServiceConnection fill
 * in asynchronously. Static helpers also open an app's details screen, clear app data through an
 * external helper process and toggle a component around a home-intent lookup.
 */
package com.nd.hilauncherdev.myphone.appmanager.operation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.util.DefaultBitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;
import com.nd.hilauncherdev.myphone.appmanager.IAppManagerService;
import com.nd.hilauncherdev.myphone.appmanager.InputMthodActivity;
import com.nd.hilauncherdev.myphone.appmanager.model.DefaultAppItem;
import com.nd.hilauncherdev.myphone.config.AppConfig;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:默认应用管理器
 */
public class DefaultAppManager {
	private Context context;
	private PackageManager packageManager;

	/**候选集合*/
	private List candidates = new ArrayList();

	/**
	 * One entry per category whose current handler was found, after the input-method entry that
	 * refresh adds first; filled by addResult.
	 */
	private List resultList = new ArrayList();
	/**
	 * Categories already present in resultList; addResult checks it so each category is added at
	 * most once per refresh.
	 */
	private List assignedTypes = new ArrayList();
	/**
	 * Scratch list shared by resolveLauncher, resolveBrowser and resolveDialer. Each clears it
	 * before filling it, and buildItem reads it within the same call, so its contents hold only
	 * until the next of these runs.
	 */
	private List resolveInfos = new ArrayList();
	/**
	 * Maps a DefaultAppType to false when its query found too few handlers; nothing ever stores
	 * true, and a missing key counts as enabled in addCurrentDefault.
	 */
	private HashMap availability = new HashMap();
	/**
	 * Fewest handlers a category needs to count as choosable; with 2, a category served by a
	 * single app is marked unavailable.
	 */
	private static int minResultCount = 2;
	/**
	 * Last item built by resolveInputMethod or addResult; each call overwrites it, so it is only
	 * meaningful right after the method that set it.
	 */
	private DefaultAppItem currentItem;

	/**
	 * Set by AppManagerServiceConnection once binding completes and null before then, which sends
	 * the static service calls into their catch blocks.
	 */
	static IAppManagerService appService;
	/**
	 * One shared connection for all binds, so unbindAppManagerService releases the binding that
	 * bindAppManagerService made.
	 */
	private static ServiceConnection serviceConnection = new AppManagerServiceConnection();

	/**
	 * 绑定服务
	 * @param context
	 */
	public static void bindAppManagerService(Context context) {
		// A null context skips binding and leaves appService as it was.
		if (context == null) {
			return;
		}
		Intent intent = new Intent("com.nd.hilauncherdev.myphone.appmanager.AppManagerService");
		intent.addCategory("android.intent.category.DEFAULT");
		// the launcher's service: an intent for a service names its package
		intent.setPackage(AppConfig.packageName);
		// Binding is asynchronous: appService stays unset until onServiceConnected runs, so
		// callers cannot rely on it right after this returns.
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 解除绑定
	 * @param context
	 */
	public static void unbindAppManagerService(Context context) {
		if (context != null) {
			// The platform throws IllegalArgumentException when this connection is not bound on
			// the same context, so call this only after a matching bind.
			context.unbindService(serviceConnection);
		}
	}

	/**
	 * context must be non-null; it is dereferenced here and later used for strings, icons and
	 * queries.
	 */
	public DefaultAppManager(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
	}

	/** 获得serviceType所对应的包名 */
	private String[] getServicePackages(DefaultAppType serviceType) {
		String[] packages = null;

		try {
			// Camera and any other type leave packages null, as does an exception from the remote
			// call (including an unbound service); a null result makes addCurrentDefault add
			// nothing.
			if (serviceType == DefaultAppType.DEFAULT_BROWSER) {
				packages = appService.getBrowserPackages();
			} else if (serviceType == DefaultAppType.DEFAULT_CONTACTS) {
				packages = appService.getContactsPackages();
			} else if (serviceType == DefaultAppType.DEFAULT_SMS) {
				packages = appService.getSmsPackages();
			} else if (serviceType == DefaultAppType.DEFAULT_DIAL) {
				packages = appService.getDialPackages();
			} else if (serviceType == DefaultAppType.DEFAULT_CAMERA) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return packages;
	}

	/**
	 * Asks the bound service to apply its choice as the default for the category. Returns true for
	 * browser, contacts, SMS and dialer when the call does not throw, and also for camera, which
	 * makes no call. Any other type, or any exception such as an unbound service, returns false.
	 */
	public static boolean applyDefault(final DefaultAppType serviceType) {
		boolean resolved = true;

		try {
			if (serviceType == DefaultAppType.DEFAULT_BROWSER) {
				appService.applyBrowserDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_CONTACTS) {
				appService.applyContactsDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_SMS) {
				appService.applySmsDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_DIAL) {
				appService.applyDialDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_CAMERA) {
			} else {
				resolved = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			resolved = false;
		}

		return resolved;
	}

	/**
	 * Calls the revert operations and follows the same return rules as applyDefault: camera
	 * returns true without a call, while other unsupported types and exceptions return false.
	 */
	public static boolean revertDefault(DefaultAppType serviceType) {
		boolean resolved = true;

		try {
			if (serviceType == DefaultAppType.DEFAULT_BROWSER) {
				appService.revertBrowserDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_CONTACTS) {
				appService.revertContactsDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_SMS) {
				appService.revertSmsDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_DIAL) {
				appService.revertDialDefault();
			} else if (serviceType == DefaultAppType.DEFAULT_CAMERA) {
			} else {
				resolved = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			resolved = false;
		}

		return resolved;
	}

	/**
	 * synchronized so two refreshes on one instance cannot interleave their clearing and filling
	 * of the shared lists. getCandidates and getResultList hand out these same list objects, so
	 * readers see them change during a refresh.
	 */
	public synchronized void refresh() {
		if (candidates != null && candidates.size() > 0) {
			candidates.clear();
		}
		if (assignedTypes != null && assignedTypes.size() > 0) {
			assignedTypes.clear();
		}

		if (this.resultList != null && this.resultList.size() > 0) {
			this.resultList.clear();
		}
		if (availability != null && availability.size() > 0) {
			availability.clear();
		}

		// resolveInputMethod returns null if the lookup fails.
		resultList.add(this.resolveInputMethod());
		// 候选集合
		loadDefaultItems(context);
		// Must come after loadDefaultItems, because the availability flags that resolveAll reads
		// are written by the loaders.
		resolveAll();
	}

	public List getCandidates() {
		return this.candidates;
	}

	public List getResultList() {
		return this.resultList;
	}

	/**
	 * Each resolver returns null when its category has fewer than two handlers, and addCandidate
	 * drops nulls, so candidates ends up holding only choosable categories.
	 */
	private void loadDefaultItems(Context context) {
		addCandidate(this.resolveLauncher());
		addCandidate(this.resolveBrowser());
		addCandidate(this.resolveDialer());
		addCandidate(this.resolveSms());
		addCandidate(this.resolveMail());
		addCandidate(this.resolveImage());
		addCandidate(this.resolveVideo());
		addCandidate(this.resolveAudio());
		addCandidate(this.resolveContacts());
	}

	/**
	 * Resolves ten categories in a fixed order, which becomes the order of their entries in
	 * resultList after the input entry. Input is not listed because refresh adds it separately.
	 */
	public void resolveAll() {
		this.resolveType(DefaultAppType.DEFAULT_LAUNCHER);
		this.resolveType(DefaultAppType.DEFAULT_BROWSER);
		this.resolveType(DefaultAppType.DEFAULT_DIAL);
		this.resolveType(DefaultAppType.DEFAULT_SMS);
		this.resolveType(DefaultAppType.DEFAULT_MAIL);
		this.resolveType(DefaultAppType.DEFAULT_IMAGE);
		this.resolveType(DefaultAppType.DEFAULT_VIDEO);
		this.resolveType(DefaultAppType.DEFAULT_AUDIO);
		this.resolveType(DefaultAppType.DEFAULT_CONTACTS);
		this.resolveType(DefaultAppType.DEFAULT_CAMERA);
	}

	/**
	 * The secure setting holds "package/class", and only the package part is kept, so "pkg/.Ime"
	 * becomes "pkg". On any failure null is returned, not the entry addResult last kept.
	 */
	private DefaultAppItem resolveInputMethod() {
		if (context == null) {
			return null;
		}
		String currentIMEName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		// A name without a slash is used whole.
		if (currentIMEName != null && currentIMEName.indexOf("/") > -1) {
			currentIMEName = currentIMEName.substring(0, currentIMEName.indexOf("/"));
		}
		try {
			// Any lookup failure, such as a package that is no longer installed, is caught below
			// and yields null.
			String label = (packageManager.getPackageInfo(currentIMEName, 0).applicationInfo.loadLabel(packageManager)).toString();
			Drawable img = packageManager.getPackageInfo(currentIMEName, 0).applicationInfo.loadIcon(packageManager);
			String pkgName = packageManager.getPackageInfo(currentIMEName, 0).applicationInfo.packageName;

			String caption = context.getString(R.string.appmanager_default_can_input);
			Bitmap ico = DefaultBitmapUtils.drawableToBitmap(img, context);
			this.currentItem = new DefaultAppItem();
			this.currentItem.caption = caption;
			this.currentItem.label = label;
			this.currentItem.icon = ico;
			this.currentItem.defaultType = DefaultAppType.DEFAULT_INPUT;
			this.currentItem.packageName = pkgName;
		} catch (Exception e) {
			e.printStackTrace();
			this.currentItem = null;
		}
		return this.currentItem;
	}

	/**
	 * Finds home-screen activities, dropping two scene packages on one device model. Returns null
	 * when the query gives null or fewer than two activities remain, and in both cases marks the
	 * launcher unavailable.
	 */
	private DefaultAppItem resolveLauncher() {
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
		launcherIntent.addCategory(Intent.CATEGORY_HOME);

		DefaultAppItem defaultAppItem = null;
		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(launcherIntent, 0);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_LAUNCHER, false);
		} else {
			if (resolveInfos != null && resolveInfos.size() > 0) {
				resolveInfos.clear();
			}
			// The model check is an exact match on Build.MODEL, so every other model keeps all
			// results.
			if (tmpList != null && tmpList.size() > 0 && Build.MODEL.equals("vivo Y17W")) {
				for (ResolveInfo resolveInfo : tmpList) {
					String pkgname = resolveInfo.activityInfo.packageName;
					if ("com.bbk.scene.DreamForest".equals(pkgname) || "com.bbk.scene.indoor".equals(pkgname)) {
						continue;
					}
					resolveInfos.add(resolveInfo);
				}
			} else {
				resolveInfos.addAll(tmpList);
			}
			if (resolveInfos.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_LAUNCHER, false);
			}

			String title = context.getString(R.string.default_window_soft);
			// buildItem returns null for a size under 2, which matches the availability flag set
			// just above.
			defaultAppItem = buildItem(resolveInfos.size(), title, DefaultAppType.DEFAULT_LAUNCHER, resolveInfos);

		}

		return defaultAppItem;
	}

	/**
	 * Marks the browser unavailable and returns null together whenever at most one handler remains
	 * after one excluded package is dropped; any exception also gives null.
	 */
	private DefaultAppItem resolveBrowser() {
		DefaultAppItem defaultAppItem;
		try {
			if (resolveInfos != null && resolveInfos.size() > 0) {
				resolveInfos.clear();
			}
			// A bare http URI matches apps that view web links, and MATCH_DEFAULT_ONLY limits
			// results to activities in the DEFAULT category.
			Uri uri = Uri.parse("http://");
			Intent tmpIntent = new Intent(Intent.ACTION_VIEW, uri);

			List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
			if (tmpList != null && tmpList.size() > 0) {
				for (ResolveInfo resolveInfo : tmpList) {
					if (!resolveInfo.activityInfo.packageName.equals("com.taobao.taobao")) {
						resolveInfos.add(resolveInfo);
					}
				}
			}
			if (resolveInfos == null || resolveInfos.size() <= 1) {
				this.availability.put(DefaultAppType.DEFAULT_BROWSER, false);
				defaultAppItem = null;
			} else {
				String title = context.getString(R.string.default_browser_soft);
				defaultAppItem = buildItem(resolveInfos.size(), title, DefaultAppType.DEFAULT_BROWSER, resolveInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
			defaultAppItem = null;
		}
		return defaultAppItem;
	}

	private DefaultAppItem resolveDialer() {
		Intent tmpIntent = new Intent(Intent.ACTION_DIAL);
		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, 0);

		if (resolveInfos != null && resolveInfos.size() > 0) {
			resolveInfos.clear();
		}

		// count tracks entries from the platform contacts package. The first is kept unless the
		// model check skips it, and later ones are dropped, so results [dialerA, contacts#1,
		// contacts#2] become [dialerA, contacts#1].
		int count = 0;
		if (tmpList != null) {
			for (ResolveInfo resolveInfo : tmpList) {
				String pkgName = resolveInfo.activityInfo.packageName;

				// Entries with an empty package name are skipped before any counting.
				if (StringUtils.isEmpty(pkgName)) {
					continue;
				}

				// android自带的拨号器和联系人有冲突只解析一个
				if (pkgName.equals("com.android.contacts")) {
					count++;
					if (count > 1 || Build.MODEL.equals("Galaxy Nexus")) {
						continue;
					}
				}

				// Coolpad 8297 / 9970 上去掉自带联系人的拨号
				if (pkgName.equals("com.android.contacts") && (Build.MODEL.equals("Coolpad 8297") || Build.MODEL.equals("Coolpad 9970"))) {
					// On those two models every contacts-package entry is skipped, whatever count
					// says.
					continue;
				}
				resolveInfos.add(resolveInfo);
			}

		}
		
		// A single remaining dialer marks the category unavailable, and buildItem then returns
		// null; an empty list returns null without touching availability.
		if(resolveInfos !=null && resolveInfos.size() > 0 ){
			if (resolveInfos.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_DIAL, false);
			}
			String title = context.getString(R.string.default_take_phone_soft);
			return buildItem(resolveInfos.size(), title, DefaultAppType.DEFAULT_DIAL, resolveInfos);
		}

		return null;
	}

	/**
	 * Matches handlers for the messaging content URI together with its MIME type. A null query
	 * result marks the category unavailable and returns null; fewer than two handlers also marks
	 * it unavailable, and buildItem then yields null.
	 */
	private DefaultAppItem resolveSms() {
		Intent tmpIntent = new Intent(Intent.ACTION_MAIN);
		tmpIntent.setData(Uri.parse("content://mms-sms/"));
		tmpIntent.setType("vnd.android-dir/mms-sms");

		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_SMS, false);
			return null;
		} else {
			if (tmpList.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_SMS, false);
			}
		}

		String title = context.getString(R.string.default_message_soft);
		return buildItem(tmpList.size(), title, DefaultAppType.DEFAULT_SMS, tmpList);
	}

	/**
	 * Same null and below-two handling as resolveSms, for handlers of a mailto: view intent.
	 */
	private DefaultAppItem resolveMail() {
		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		tmpIntent.setData(Uri.parse("mailto:"));

		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_MAIL, false);
			return null;
		} else {
			if (tmpList.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_MAIL, false);
			}
		}

		String title = context.getString(R.string.default_mail_soft);
		return buildItem(tmpList.size(), title, DefaultAppType.DEFAULT_MAIL, tmpList);
	}

	/**
	 * Same handling, matching viewers of any image MIME type.
	 */
	private DefaultAppItem resolveImage() {
		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		tmpIntent.setType("image/*");

		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_IMAGE, false);
			return null;
		} else {
			if (tmpList.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_IMAGE, false);
			}
		}

		String title = context.getString(R.string.default_image_soft);

		return buildItem(tmpList.size(), title, DefaultAppType.DEFAULT_IMAGE, tmpList);
	}

	private DefaultAppItem resolveVideo() {
		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		// setDataAndType is needed because setData and setType each clear the other; the file URI
		// plus video type matches players of local video files.
		tmpIntent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "video/*");

		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_VIDEO, false);
			return null;
		} else {
			if (tmpList.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_VIDEO, false);
			}
		}

		String title = context.getString(R.string.default_video_soft);

		return buildItem(tmpList.size(), title, DefaultAppType.DEFAULT_VIDEO, tmpList);
	}

	/**
	 * Same as resolveVideo, with an audio MIME type.
	 */
	private DefaultAppItem resolveAudio() {
		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		tmpIntent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "audio/*");

		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_AUDIO, false);
			return null;
		} else {
			if (tmpList.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_AUDIO, false);
			}
		}

		String title = context.getString(R.string.default_audio_soft);

		return buildItem(tmpList.size(), title, DefaultAppType.DEFAULT_AUDIO, tmpList);
	}

	private DefaultAppItem resolveContacts() {

		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		// Matches viewers of the contacts provider's contact list, with the same null and
		// below-two handling.
		tmpIntent.setData(Uri.parse("content://com.android.contacts/contacts"));

		List<ResolveInfo> tmpList = packageManager.queryIntentActivities(tmpIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == tmpList) {
			this.availability.put(DefaultAppType.DEFAULT_CONTACTS, false);
			return null;
		} else {
			if (tmpList.size() < minResultCount) {
				this.availability.put(DefaultAppType.DEFAULT_CONTACTS, false);
			}
		}

		String title = context.getString(R.string.default_contacts_soft);

		return buildItem(tmpList.size(), title, DefaultAppType.DEFAULT_CONTACTS, tmpList);
	}

	/**
	 * Dropping nulls keeps candidates free of null entries, unlike resultList.
	 */
	private void addCandidate(DefaultAppItem item) {
		if (item != null) {
			this.candidates.add(item);
		}
	}

	/** 用前四个候选应用的图标拼成一个组合图标 */
	private DefaultAppItem buildItem(int size, String name, DefaultAppType type, List list) {
		DefaultAppItem defaultAppItem = null;
		// A size of 0 or 1 returns null, which is how each resolver turns a single-handler
		// category into no candidate.
		if (size > 1) {
			Bitmap[] ics = new Bitmap[4];
			int width = 0;
			int height = 0;
			Bitmap ico;
			ResolveInfo resolveInfo;
			for (int i = 0; i < list.size(); i++) {
				resolveInfo = (ResolveInfo) list.get(i);

				// Only the first four handlers are drawn, one per quadrant; unused ics slots stay
				// null and composeIcon skips them.
				if (i > 3) {
					break;
				}

				Drawable img = resolveInfo.activityInfo.loadIcon(packageManager);
				ico = DefaultBitmapUtils.drawableToBitmap(img, context);
				ics[i] = ico;

				// width and height track the largest icon, which sets the canvas size: icons of
				// 96x96 and 72x72 give a 96x96 canvas with 48x48 quadrants.
				if (ico != null && ico.getWidth() > width) {
					width = ico.getWidth();
				}

				if (ico != null && ico.getHeight() > height) {
					height = ico.getHeight();
				}
			}

			// The item has no package name or caption; its label is the category title passed in.
			defaultAppItem = new DefaultAppItem();
			defaultAppItem.icon = composeIcon(ics, width, height);
			defaultAppItem.label = name;
			defaultAppItem.defaultType = type;
		}
		return defaultAppItem;
	}

	/**
	 * Each non-null icon is scaled into one quadrant: index 0 goes top-left, 1 top-right, 2
	 * bottom-left and 3 bottom-right. Each Rect is the destination, and a null source draws the
	 * whole icon. Integer halves round down, so for a width of 75 the left column is 37 pixels
	 * wide and the right column 38.
	 */
	private Bitmap composeIcon(Bitmap ics[], int width, int height) {
		Bitmap tmpImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tmpImg);

		if (ics[0] != null) {
			Rect src = new Rect(0, 0, width / 2, height / 2);
			canvas.drawBitmap(ics[0], null, src, null);
		}

		if (ics[1] != null) {
			Rect src = new Rect(width / 2, 0, width, height / 2);
			canvas.drawBitmap(ics[1], null, src, null);
		}

		if (ics[2] != null) {
			Rect src = new Rect(0, height / 2, width / 2, height);
			canvas.drawBitmap(ics[2], null, src, null);
		}

		if (ics[3] != null) {
			Rect src = new Rect(width / 2, height / 2, width, height);
			canvas.drawBitmap(ics[3], null, src, null);
		}

		return tmpImg;
	}

	/**
	 * Builds the intent that a category's current default is resolved against, plus its caption,
	 * and passes both to addCurrentDefault. A type with no case here falls through with an empty
	 * intent and an empty title.
	 */
	private void resolveType(DefaultAppType serviceType) {
		Intent typeIntent = new Intent();
		String title = "";

		switch (serviceType) {
		case DEFAULT_MAIL:
			typeIntent.setAction(Intent.ACTION_SENDTO);
			typeIntent.setData(Uri.parse("mailto:"));
			title = context.getString(R.string.appmanager_default_mail);
			break;
		case DEFAULT_IMAGE:
			typeIntent.setAction(Intent.ACTION_VIEW);
			typeIntent.setType("image/*");

			title = context.getString(R.string.appmanager_default_image);
			break;
		case DEFAULT_SMS:
			typeIntent.setAction(Intent.ACTION_MAIN);
			typeIntent.setData(Uri.parse("content://mms-sms/"));
			typeIntent.setType("vnd.android-dir/mms-sms");

			title = context.getString(R.string.appmanager_default_message);
			break;
		case DEFAULT_DIAL:
			typeIntent.setAction(Intent.ACTION_DIAL);
			title = context.getString(R.string.appmanager_default_phone);
			break;
		case DEFAULT_LAUNCHER:
			typeIntent.setAction(Intent.ACTION_MAIN);
			typeIntent.addCategory(Intent.CATEGORY_DEFAULT);
			typeIntent.addCategory(Intent.CATEGORY_HOME);
			title = context.getString(R.string.appmanager_default_window);
			break;
		case DEFAULT_BROWSER:
			typeIntent.setAction(Intent.ACTION_VIEW);
			typeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Uses a concrete web URL with the BROWSABLE category rather than the bare scheme that
			// resolveBrowser queries.
			typeIntent.setData(Uri.parse("http://www.baidu.com"));
			title = context.getString(R.string.appmanager_default_browser);
			break;
		case DEFAULT_VIDEO:
			typeIntent.setAction(Intent.ACTION_VIEW);
			typeIntent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "video/*");

			title = context.getString(R.string.appmanager_default_video);
			break;
		case DEFAULT_AUDIO:
			typeIntent.setAction(Intent.ACTION_VIEW);
			typeIntent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "audio/*");

			title = context.getString(R.string.appmanager_default_audio);
			break;
		case DEFAULT_CONTACTS:
			typeIntent.setAction(Intent.ACTION_VIEW);
			typeIntent.setData(Uri.parse("content://com.android.contacts/contacts"));

			title = context.getString(R.string.appmanager_default_contacts);
			break;
		case DEFAULT_CAMERA:
			typeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name includes the current time in milliseconds. The file is only named
			// here, not created, and this intent is only resolved, never started.
			File file = new File(AppConfig.baseDir + "/po/91Pictures/" + System.currentTimeMillis() + ".jpg");
			typeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			typeIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

			title = context.getString(R.string.appmanager_default_camera);
			break;
		}
		addCurrentDefault(serviceType, title, typeIntent);
	}

	private void addCurrentDefault(DefaultAppType serviceType, String title, Intent intent) {
		try {
			// With MATCH_DEFAULT_ONLY, resolveActivity returns the preferred handler, or the
			// system chooser when several match and none is preferred. The chooser's package is
			// "android", which the check below treats as having no default.
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

			if (resolveInfo != null && resolveInfo.activityInfo != null) {
				String pkgName = resolveInfo.activityInfo.packageName;

				boolean enable = true;
				// Only false entries are ever stored, so a missing entry leaves enable true.
				if (availability != null && availability.get(serviceType) != null) {
					enable = ((Boolean) availability.get(serviceType)).booleanValue();
				}

				// Launcher, mail, image, video and audio take their label and icon from the
				// resolved activity, and are skipped when no real default exists or the category
				// has too few handlers. Browser, contacts, dialer, SMS and camera read theirs from
				// the first package the bound service reports, without checking availability.
				if (serviceType != DefaultAppType.DEFAULT_BROWSER && serviceType != DefaultAppType.DEFAULT_CONTACTS && serviceType != DefaultAppType.DEFAULT_DIAL && serviceType != DefaultAppType.DEFAULT_SMS && serviceType != DefaultAppType.DEFAULT_CAMERA) {
					if (pkgName == null || "".equals(pkgName) || "android".equals(pkgName) || !enable) {
						return;
					}

					String name = resolveInfo.activityInfo.loadLabel(packageManager).toString();
					Drawable img = resolveInfo.activityInfo.loadIcon(packageManager);
					Bitmap ico = DefaultBitmapUtils.drawableToBitmap(img, context);

					addResult(title, serviceType, name, ico, pkgName);
				} else {
					// Camera always gets null here, so it never reaches resultList. An empty array
					// throws on index 0 and, like a package that is not installed, is caught below
					// with nothing added.
					String serPkgs[] = getServicePackages(serviceType);

					if (serPkgs != null) {
						PackageManager pm = context.getPackageManager();
						ApplicationInfo applicationInfo = pm.getApplicationInfo(serPkgs[0], PackageManager.GET_META_DATA);
						String name = applicationInfo.loadLabel(pm).toString();
						Drawable img = applicationInfo.loadIcon(pm);

						Bitmap ico = DefaultBitmapUtils.drawableToBitmap(img, context);
						addResult(title, serviceType, name, ico, pkgName);
					}
				}

			}
		} catch (Exception e) {
			// Any exception leaves the category out of resultList for this refresh.
			e.printStackTrace();
		}
	}

	/**
	 * assignedTypes makes this a no-op for a category already added in the current refresh. Each
	 * added item also replaces currentItem.
	 */
	private void addResult(String caption, DefaultAppType serviceType, String label, Bitmap ico, String packageName) {
		if (!assignedTypes.contains(serviceType)) {
			currentItem = new DefaultAppItem();
			currentItem.caption = caption;
			currentItem.label = label;
			currentItem.icon = ico;
			currentItem.defaultType = serviceType;
			currentItem.packageName = packageName;
			this.resultList.add(currentItem);
			if (this.candidates.contains(currentItem)) {
				this.candidates.remove(currentItem);
			}
			assignedTypes.add(serviceType);
		}
	}

	/**
	 * Sets an action or class for six categories; input opens this app's own input-method screen
	 * by class. Browser, dialer, SMS, contacts and camera get an intent with no action or data.
	 */
	public Intent buildIntent(DefaultAppType type) {
		Intent intent = new Intent();

		switch (type) {
		case DEFAULT_MAIL:
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			break;
		case DEFAULT_IMAGE:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setType("image/*");

			break;
		case DEFAULT_LAUNCHER:
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_HOME);
			break;
		case DEFAULT_INPUT:
			intent.setClass(context, InputMthodActivity.class);
			break;
		case DEFAULT_VIDEO:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "video/*");
			break;
		case DEFAULT_AUDIO:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/")), "audio/*");
			break;
		}
		return intent;
	}

	public void openAppSettings(Context context, String pkg) {
		openAppDetails(context, pkg);
	}

	public static void openAppDetails(Context context, String pkg){
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The package-scheme URI names the app whose details screen opens.
			Uri uri = Uri.fromParts("package", pkg, null);
			intent.setData(uri);
		} else { // 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
			String className = "InstalledAppDetails";
			// Below API level 9 the details screen is reached by explicit class name in the
			// settings package, and the package name is passed under two extra keys.
			intent.setClassName("com.android.settings", "com.android.settings." + className);
			intent.putExtra("com.android.settings.ApplicationPkgName", pkg);
			intent.putExtra("pkg", pkg);
		}
		// No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an activity context; the
		// platform needs that flag to start an activity from any other context.
		context.startActivity(intent);
	}

	/**
	 * Returns 1 only when the helper's output contains clear_suc. It returns 0 when the package is
	 * not installed, when the command throws, or when that marker never appears.
	 */
	public int clearAppData(Context context, String pkg){
		try {
			android.content.pm.ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
			if (info == null) {
				return 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		Process ndProc = null;
		int result = 0;

		try {
			// The helper jar must be in place before the command below loads it from this app's
			// files directory.
			SafeCenterManager.ensureJarInstalled(context);
			// The command lines set the library and class paths, then replace the shell with
			// app_process running the helper's entry class with the clear action and the package
			// name.
			ndProc = AppLockInitializer.execCommands("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n", "export CLASSPATH=" + SafeCenterManager.getDataDirectory(context) + "/files/nd.jar\n",
					"exec " + "/system/bin/app_process" + " /system/bin com.nd.jar.Nd " + "clear" + " " + pkg + "\n", "exit\n");

			// Output is read only after the process exits, and every line is scanned, so the
			// marker counts on any line.
			ndProc.waitFor();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ndProc.getInputStream()));
			String tmp = "";
			while ((tmp = bufferedReader.readLine()) != null) {
				if(tmp.contains("clear_suc")){
					result = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The process is destroyed whether the command succeeded or threw.
			if (ndProc != null) {
				try {
					ndProc.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Enables a home-category activity of this package, resolves the home intent once while that
	 * activity is enabled, then disables it again. The resolve result is discarded, and
	 * DONT_KILL_APP keeps this app running through both state changes.
	 */
	public static void resetLauncherDefault(Context context) {
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(context.getPackageName(), "com.nd.hilauncherdev.settings.DefaultActivity");
		pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		pm.resolveActivity(intent, PackageManager.GET_SIGNATURES);
		pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
}
