/*
 * Caches one menu row's views and the CategoryItem currently bound to it, which onClick reads back
 * through the view tag.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.model.CategoryItem;

class MenuHolder {
    public ImageView iconView;
    public TextView labelView;
    public ImageView badgeView;
    public View rowView;
    public CategoryItem item;
}
