/*
 * Holds the icon, title, summary and check box of one SystemCleanView row, stored as that row's
 * tag so updateItems and onClick can reach them.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SystemItemHolder {
	final SystemCleanView owner;

	SystemItemHolder(SystemCleanView view) {
		super();
		owner = view;
	}

	public ImageView icon;
	public TextView title;
	public TextView summary;
	public CheckBox checkBox;
}
