/*
 * A plain holder for the child views of one notification row; every field starts null, and the
 * constructor sets none of them.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one notification row.
 */
class ViewHolder {
	ImageView icon;
	ImageView indicator;
	TextView title;
	TextView summary;
	TextView detailText;
	View summaryArea;
	View extendContent;
	View deleteButton;
	View firewallButton;
	View detailButton;
	View progressBar;
	View completeIcon;
	View notificationButton;
	View description;

	ViewHolder(NotificationAdapter adapter) {
	}
}
