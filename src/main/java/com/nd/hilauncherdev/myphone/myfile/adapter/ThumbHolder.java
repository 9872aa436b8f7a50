/*
 * Caches the views of one ThumbAdapter cell, plus the ImageItem it currently shows, and gives
 * applyState its checkbox.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;

public class ThumbHolder implements CheckHolder {
	public ImageView thumb;
	public TextView title;
	public ImageView checkBox;
	/**
	 * Reassigned on every bind to the item the cell is showing.
	 */
	public ImageItem item;

	@Override
	public ImageView getCheckBox() {
		return checkBox;
	}
}
