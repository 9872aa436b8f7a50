package com.nd.hilauncherdev.myphone.safecenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ForceStopUtils;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;

/**
 * Runs off the UI thread through ThreadUtils, so all UI work goes through the adapter's handler.
 */
class UninstallTask implements Runnable {
	final ItemClickListener outer;
	
	private final NotificationItem item;
	
	UninstallTask(ItemClickListener outer, NotificationItem item) {
		this.outer = outer;
		this.item = item;
	}
	
	public void run() {
	
		boolean result = false;
		// When the item is this app itself, its notifications are cancelled instead of killing its
		// own process.
		if (outer.adapter.context.getPackageName().equals(item.packageName)) {
			NotificationManager manager = (NotificationManager) outer.adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
			result = true;
		} else {
			result = SafeCenterManager.killProcess(outer.adapter.context, item.packageName);
		}
		// Only on success are the completion message and the broadcast sent. On failure it falls
		// back to a force stop.
		if (result) {
			Message msg = outer.adapter.handler.obtainMessage();
			msg.what = 1;
			outer.adapter.handler.sendMessage(msg);
			
			// Counted after ItemClickListener has already removed the row.
			int memorySize = outer.adapter.getCount();
			
			Intent intent = new Intent();
			intent.setAction("com.android.pandahome2.bs.optimize.phone.speed");
			intent.putExtra("size", memorySize);
			intent.putExtra("flag", "notification_ad");
			outer.adapter.context.sendBroadcast(intent);
		} else {
			ForceStopUtils.forceStop(outer.adapter.context, item.packageName);
		}
	}
}
