/*
 * Caches one memory row's name, size, CPU, checkbox and icon views, so MemoryAdapter can rebind
 * recycled rows without repeated lookups.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 内存辅助类
 */
class MemoryViewHolder {

    final MemoryAdapter adapter;
    public TextView nameText;
    public TextView sizeText;
    public CheckBox checkBox;
    public TextView cpuText;
    public ImageView icon;

    MemoryViewHolder(MemoryAdapter adapter) {
        this.adapter = adapter;
    }

}
