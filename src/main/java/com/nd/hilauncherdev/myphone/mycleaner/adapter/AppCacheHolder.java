/*
 * Caches one APK row's child views so recycled rows skip the findViewById lookups.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppCacheHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView versionView;
    public TextView statusView;
    public CheckBox checkBox;
}
