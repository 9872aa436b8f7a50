/*
 * When the detail button is tapped, hands the row's package name and the adapter's context to
 * DefaultAppManager.openAppDetails. Before that it logs the context, whether the context is null,
 * and the package.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.myphone.appmanager.operation.DefaultAppManager;

class DetailClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	private final NotificationItem item;
	
	DetailClickListener(NotificationAdapter adapter, NotificationItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View view) {
		Log.d("NotificationViewAdapter", adapter.context + "," + (adapter.context == null) + "," + item.packageName);
		DefaultAppManager.openAppDetails(adapter.context, item.packageName);
	}
}
