/*
 * Caches the views of one VideoAdapter row, plus the VideoItem it shows. The item lets a late
 * thumbnail callback tell whether the row still belongs to the same video.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.VideoItem;

class VideoHolder implements CheckHolder{
	final VideoAdapter adapter;
	public ImageView image;
	public TextView title;
	public TextView duration;
	public ImageView checkBox;
	/**
	 * Reassigned on every bind. The thumbnail callback compares its id against this item's id
	 * before drawing.
	 */
	public VideoItem item;

	VideoHolder(VideoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public ImageView getCheckBox() {
		return checkBox;
	}
}
