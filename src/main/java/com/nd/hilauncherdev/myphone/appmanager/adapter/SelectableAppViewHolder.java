/*
 * Holds the icon, name, size, extra text and checkbox views of one selectable app row, kept in the
 * row's tag for reuse.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 显示已安装的程序view
 */
class SelectableAppViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public TextView extraView;
    public CheckBox checkBox;
}
