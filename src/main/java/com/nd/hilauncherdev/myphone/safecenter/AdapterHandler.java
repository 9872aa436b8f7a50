/*
 * Relays adapter messages to its ProgressListener on the handler's thread. Code 1 reports
 * completion and code 3 reports the row position held in arg1. Other codes, or a null listener,
 * are ignored.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
	final NotificationAdapter adapter;
	
	AdapterHandler(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (adapter.listener != null) {
				adapter.listener.onComplete(true);
			}
			break;
			
		case 3:
			if (adapter.listener != null) {
				adapter.listener.onProgress(msg.arg1);
			}
			break;
		}
	}
}
