/*
 * Caches the icon, name, size, CPU and action views of one depth-clean row, so DepthCleanAdapter
 * avoids repeated findViewById lookups on recycled views.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DepthCleanViewHolder {

    final DepthCleanAdapter adapter;
    public ImageView icon;
    public TextView nameText;
    public TextView sizeText;
    public TextView cpuText;
    public View actionView;

    DepthCleanViewHolder(DepthCleanAdapter adapter){
        this.adapter = adapter;
    }
}
