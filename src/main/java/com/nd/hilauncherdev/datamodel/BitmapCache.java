/*
 * Keeps one lazily created shared instance that holds the default bitmap only through a weak
 * reference. It reloads the bitmap from resources whenever the collector has cleared it.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.DefaultBitmapUtils;

import java.lang.ref.WeakReference;

/**
 * 以弱引用缓存一份 Bitmap 的单例
 */
public class BitmapCache {
	
	private WeakReference bitmapRef;
	
	private static BitmapCache sInstance;
	
	private BitmapCache() {
	}
	
	public static BitmapCache getInstance() {
		
		if (sInstance == null) {
			sInstance = new BitmapCache();
		}
		return sInstance;
	}
	
	public Bitmap getBitmap(Resources res) {
		if (bitmapRef == null)
			bitmapRef = new WeakReference(DefaultBitmapUtils.getDefaultBitmap(res));
		// The strong reference returned to callers is what keeps the bitmap alive. res is used
		// only when a load is needed.
		Bitmap bitmap = (Bitmap) bitmapRef.get();
		if (bitmap == null) {
			// 该Bitmap被回收了
			bitmapRef.clear();
			bitmap = DefaultBitmapUtils.getDefaultBitmap(res);
			bitmapRef = new WeakReference(bitmap);
		}
		return bitmap;
	}
}
