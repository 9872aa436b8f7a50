/*
 * Holds the views of one app list row so AppListAdapter looks them up only once per inflated row.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {

    public Button button;
    public ImageView iconView;
    public TextView headerView;
    public TextView labelView;
    public TextView captionView;

}
