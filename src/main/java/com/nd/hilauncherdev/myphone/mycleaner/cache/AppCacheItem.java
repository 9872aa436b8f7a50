/*
 * Holds an app's icon, label, package name and size value as plain public fields.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

public class AppCacheItem {
    public Drawable icon;
    public String label;
    public String packageName;
    public long size;
}
