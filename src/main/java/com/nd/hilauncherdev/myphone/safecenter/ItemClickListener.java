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
	
	public void onClick(View item) {
		NotificationItem notificationItem = (NotificationItem) item.getTag();
		// Views without an item tag are ignored.
		if (notificationItem == null) {
			return;
		}
		
		NotificationItem removeItem = null;
		Iterator<NotificationItem> itr = adapter.items.iterator();
		while (itr.hasNext()) {
			NotificationItem obj = itr.next();
			// The row is removed by packageName and hash. The tapped object may not be the same
			// instance as the list entry.
			if (notificationItem.packageName.equals(obj.packageName) && notificationItem.hash == obj.hash) {
				removeItem = obj;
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
