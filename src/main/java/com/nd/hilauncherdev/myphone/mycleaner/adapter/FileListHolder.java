/*
 * Holds one file-list row's icon, name and size views for reuse.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FileListHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
}
