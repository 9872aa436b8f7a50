package com.nd.hilauncherdev.myphone.safecenter;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.Iterator;

/**
 * Shared by the delete and notification buttons; each button's tag holds its NotificationItem.
 */
class ItemClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	
	ItemClickListener(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View view) {
		NotificationItem notificationItem = (NotificationItem) view.getTag();
		// Views without an item tag are ignored.
		if (notificationItem == null) {
			return;
		}
		
		NotificationItem removeItem = null;
		Iterator<NotificationItem> itr = adapter.items.iterator();
		while (itr.hasNext()) {
			NotificationItem entry = itr.next();
			// The row is removed by packageName and hash. The tapped object may not be the same
			// instance as the list entry.
			if (notificationItem.packageName.equals(entry.packageName) && notificationItem.hash == entry.hash) {
				removeItem = entry;
				break;
			}
		}
		
		if (removeItem != null) {
			adapter.items.remove(removeItem);
			adapter.notifyDataSetChanged();
		}
		
		// The task starts even when no matching row was found.
		ThreadUtils.execute(new UninstallTask(this, notificationItem));
	}
}
