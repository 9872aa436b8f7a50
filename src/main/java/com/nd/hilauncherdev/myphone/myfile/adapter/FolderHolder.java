/*
 * Caches the views of one FolderAdapter row, plus the Album it currently shows. getCheckBox serves
 * applyState.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.Album;

public class FolderHolder implements CheckHolder {
	final FolderAdapter adapter;
	public ImageView icon;
	public TextView title;
	public ImageView checkBox;
	/**
	 * Reassigned on every bind, so it always names the album the row currently displays.
	 */
	public Album folder;

	public FolderHolder(FolderAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public ImageView getCheckBox() {
		return checkBox;
	}
}
