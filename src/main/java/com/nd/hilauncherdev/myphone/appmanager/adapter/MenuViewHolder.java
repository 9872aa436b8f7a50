/*
 * Holds the icon, title and clickable background of one tools menu cell for reuse.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 工具集选项的item
 */
class MenuViewHolder {

    public View rowView;
    public ImageView iconView;
    public TextView titleView;

}
