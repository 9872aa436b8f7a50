/*
 * Holds the icon, title and summary views of one MyCleanerCleanListView row, stored as that row's
 * tag.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

class CleanItemHolder {
	final MyCleanerCleanListView owner;

	CleanItemHolder(MyCleanerCleanListView view) {
		owner = view;
	}

	public ImageView icon;
	public TextView title;
	public TextView summary;
}
