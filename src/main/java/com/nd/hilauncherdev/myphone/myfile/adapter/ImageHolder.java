/*
 * Caches the views of one ImageAdapter row, plus the ImageFolder it currently shows, and gives
 * applyState its checkbox.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;

public class ImageHolder implements CheckHolder {
	public ImageView thumb;
	public TextView title;
	public ImageView checkBox;
	/**
	 * Reassigned on every bind to the folder the row is showing.
	 */
	public ImageFolder item;

	@Override
	public ImageView getCheckBox() {
		return checkBox;
	}
}
