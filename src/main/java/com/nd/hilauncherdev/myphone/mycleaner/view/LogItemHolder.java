/*
 * Holds the icon, title and arrow views of one MyCleanerLogView row, kept as the row's tag and
 * found again by title.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

class LogItemHolder {
	final MyCleanerLogView owner;

	LogItemHolder(MyCleanerLogView log) {
		super();
		this.owner = log;
	}

	public ImageView icon;
	public TextView title;
	public ImageView arrow;
}
