/*
 * Holds one app's icon, label, package name and its system and lock flags, for LockAdapter rows
 * and LockItemComparator ordering.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.graphics.drawable.Drawable;

/**
 * 应用加锁信息类
 */
class LockItem {

    final MyCleanerLockActivity activity;
    public Drawable icon;
    public String label;
    public boolean systemApp;
    public boolean locked;
    public String packageName;

    LockItem(MyCleanerLockActivity activity) {
        this.activity = activity;
    }
}
