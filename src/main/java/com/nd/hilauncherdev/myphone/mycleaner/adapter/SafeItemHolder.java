/*
 * Caches one receiver row's header, icon, label, status and clickable row views for reuse.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SafeItemHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView statusView;
    public View rowView;
}
