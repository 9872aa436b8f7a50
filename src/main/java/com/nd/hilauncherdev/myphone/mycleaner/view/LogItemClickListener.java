/*
 * Click listener that MyCleanerLogView sets on its rows while arrows are shown; its onClick leaves
 * the clicked view as it is.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.view.View;

class LogItemClickListener implements View.OnClickListener {
	final MyCleanerLogView owner;

	LogItemClickListener(MyCleanerLogView log) {
		super();
		this.owner = log;
	}

	@Override
	public void onClick(View arg0) {
	}

}
