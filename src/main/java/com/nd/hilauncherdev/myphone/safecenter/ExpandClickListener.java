/*
 * Toggles a row's expandable panel, using the adapter's selectedPackage, selectedHash,
 * selectedView and selectedIcon as shared state. When another row is opened, it closes the panel
 * that was tracked before. After each tap it posts message 3 with the row position, and
 * AdapterHandler forwards that to onProgress.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.os.Message;
import android.view.View;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class ExpandClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	private final ViewHolder holder;
	private final NotificationItem item;
	private final int position;
	
	ExpandClickListener(NotificationAdapter adapter, ViewHolder holder, NotificationItem item, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}
	
	public void onClick(View view) {
		if (holder.extendContent.isShown()) {
			adapter.collapse(holder);
			adapter.selectedPackage = null;
			adapter.selectedHash = -1;
		} else {
			adapter.expand(holder);
			adapter.selectedPackage = this.item.packageName;
			// selectedHash holds the item's hash, not the row index; getView compares it with
			// item.hash.
			adapter.selectedHash = this.item.hash;
		}
		
		// On the first tap nothing is tracked yet, so this row's panel and arrow become the
		// tracked ones.
		if (adapter.selectedView == null) {
			adapter.selectedView = holder.extendContent;
		}
		if (adapter.selectedIcon == null) {
			adapter.selectedIcon = holder.indicator;
		}
		
		// If another row's panel was tracked, it is hidden and its arrow reset before this row
		// takes over. Tapping the same row again skips this step.
		if (holder.extendContent != adapter.selectedView) {
			adapter.selectedView.setVisibility(View.GONE);
			adapter.selectedView = holder.extendContent;
			adapter.selectedIcon.setImageResource(R.drawable.safecenter_arrow);
			adapter.selectedIcon = holder.indicator;
		}
		Message msg = adapter.handler.obtainMessage();
		msg.what = 3;
		msg.arg1 = position;
		adapter.handler.sendMessage(msg);
	}
}
