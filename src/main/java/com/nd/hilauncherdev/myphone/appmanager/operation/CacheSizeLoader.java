package com.nd.hilauncherdev.myphone.appmanager.operation;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

import java.util.Iterator;
import java.util.List;

/**
 * This is a process-wide singleton. It keeps only the PackageManager of whichever Context first
 * created it.
 */
public class CacheSizeLoader {

	private PackageManager packageManager;

	private static CacheSizeLoader instance;

	private CacheSizeLoader(Context context) {
		this.packageManager = context.getPackageManager();
	}

	public static CacheSizeLoader getInstance(Context context) {
		if (instance == null) {
			instance = new CacheSizeLoader(context);
		}
		return instance;
	}

	/**
	 * 获取应用占用的空间大小（代码+数据+缓存）
	 * 调用 hidden 接口
	 * @param appInfos
	 * @param callback
	 */
	public void loadCacheSizes(List appInfos, final CacheSizeCallback callback) {
		if (appInfos == null || appInfos.size() == 0) {
			return;
		}
		// res[0]: 总数, res[1]: 已完成数
		final int[] res = new int[2];
		res[0] = appInfos.size();
		for (Iterator iterator = appInfos.iterator(); iterator.hasNext();) {
			final AppInfo appInfo = (AppInfo) iterator.next();
			try {
				// The observer may be called on another thread. Sizes are written to the AppInfo
				// objects as they arrive.
				packageManager.getPackageSizeInfo(appInfo.getPackageName(), new IPackageStatsObserver.Stub() {
					public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
						// Callbacks may arrive at once on several threads, so this one is counted
						// under a lock once its size is set, and only the last one finishes.
						long codeSize = pStats.codeSize;
						long dataSize = pStats.dataSize;
						long cacheSize = pStats.cacheSize;
						// This is the total reported size. For example, code 10 plus data 5 plus
						// cache 2 gives 17. The succeeded flag is not checked.
						long sum = codeSize + dataSize + cacheSize;
						appInfo.setSize(sum);
						if (countDone(res)) {
							callback.onFinished();
						}
					}
				});
			} catch (Exception e) {
				// A failed request still counts as done, so the total can still be reached.
				if (countDone(res)) {
					callback.onFinished();
					return;
				}
			}
		}
	}

	/** Counts one more request done; true only for the one that completes the count. */
	private static boolean countDone(int[] res) {
		synchronized (res) {
			return ++res[1] == res[0];
		}
	}
}
