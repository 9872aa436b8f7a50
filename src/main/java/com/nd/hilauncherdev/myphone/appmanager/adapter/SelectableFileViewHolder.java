/*
 * Holds the row, icon, name, size, policy note and checkbox views of one selectable file row, kept
 * in the row's tag for reuse.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SelectableFileViewHolder {

    public View rowView;
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public TextView policyView;
    public CheckBox checkBox;

}
