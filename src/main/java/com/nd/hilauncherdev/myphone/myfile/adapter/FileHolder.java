/*
 * Caches the views of one FileAdapter row so getView can skip repeated findViewById calls, and
 * exposes the checkbox for applyState.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.cmp.widget.ProgressView;

/**
 * Package-private; instances are created only by FileAdapter.getView.
 */
class FileHolder implements CheckHolder {
	final FileAdapter adapter;
	public TextView name;
	public TextView summary;
	public TextView date;
	public ImageView checkBox;
	public RelativeLayout layout;
	/**
	 * Added to the adapter's progressViews set when its row is inflated.
	 */
	public ProgressView progress;

	FileHolder(FileAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public ImageView getCheckBox() {
		return checkBox;
	}

}
