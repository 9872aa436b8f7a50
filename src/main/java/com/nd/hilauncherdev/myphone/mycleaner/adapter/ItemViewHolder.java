/*
 * Caches one row's views so that CleanListAdapter.getView can skip findViewById on recycled rows,
 * and keeps a reference to the adapter that created it.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder {
    final CleanListAdapter adapter;
    public CheckBox checkBox;
    public View dividerView;
    public View markerView;
    public TextView pathView;
    public TextView sizeView;
    public TextView subtitleView;
    public TextView titleView;

    ItemViewHolder(CleanListAdapter adapter) {
        this.adapter = adapter;
    }
}
