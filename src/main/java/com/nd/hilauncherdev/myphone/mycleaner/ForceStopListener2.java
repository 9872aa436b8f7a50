/*
 * Click listener for one process row: it shows the same fixed hint message and then force-stops
 * the row's package through ForceStopUtils, using the adapter's activity context for both calls.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ForceStopUtils;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ProcessItem;

class ForceStopListener2 implements View.OnClickListener {
	
	private final ProcessItem item;
	final DepthCleanAdapter adapter;

	ForceStopListener2(DepthCleanAdapter adapter, ProcessItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AppManagerConfig.showMessage(adapter.activity.context, "点击强制停止，彻底关闭应用");
		ForceStopUtils.forceStop(adapter.activity.context, item.packageName);
	}
	
}
