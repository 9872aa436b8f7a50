/*
 * Stops one app off the UI thread after its row has been removed. For this app's own package it
 * cancels all of its notifications; for any other package it asks SafeCenterManager.killProcess.
 * On success it posts message 1 to the adapter's handler and broadcasts the remaining row count.
 * On failure it falls back to ForceStopUtils.forceStop.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ForceStopUtils;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;

class UninstallTask implements Runnable {
	final ItemClickListener listener;
	
	private final NotificationItem item;
	
	UninstallTask(ItemClickListener listener, NotificationItem item) {
		this.listener = listener;
		this.item = item;
	}
	
	public void run() {
	
		boolean result = false;
		if (listener.adapter.context.getPackageName().equals(item.packageName)) {
			NotificationManager manager = (NotificationManager) listener.adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
			result = true;
		} else {
			result = SafeCenterManager.killProcess(listener.adapter.context, item.packageName);
		}
		if (result) {
			Message msg = listener.adapter.handler.obtainMessage();
			msg.what = 1;
			listener.adapter.handler.sendMessage(msg);
			
			// ItemClickListener removed the row before scheduling this task, so with three rows
			// and one tapped this is 2.
			int remainingRows = listener.adapter.getCount();
			
			Intent intent = new Intent();
			intent.setAction("com.android.pandahome2.bs.optimize.phone.speed");
			intent.putExtra("size", remainingRows);
			intent.putExtra("flag", "notification_ad");
			listener.adapter.context.sendBroadcast(intent);
		} else {
			ForceStopUtils.forceStop(listener.adapter.context, item.packageName);
		}
	}
}
