/*
 * Caches the icon, name and checkbox views of one lock row, so LockAdapter can rebind recycled
 * views without new lookups.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 应用加锁辅助类
 */
class LockViewHolder {

    final LockAdapter adapter;
    public ImageView icon;
    public TextView nameText;
    public CheckBox checkBox;

    LockViewHolder(LockAdapter adapter) {
        this.adapter = adapter;
    }
}
