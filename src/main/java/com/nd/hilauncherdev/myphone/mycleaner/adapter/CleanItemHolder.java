/*
 * Caches one cleanup row's child views so recycled rows skip the lookups.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CleanItemHolder {
    public TextView nameView;
    public TextView sizeView;
    public TextView dateView;
    public CheckBox checkBox;
}
