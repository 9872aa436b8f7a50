/*
 * Holds the child views of one document row; DocListAdapter.getView fills it and keeps it in the
 * row's tag so the row can be reused.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DocViewHolder {
	final DocListAdapter adapter;
	public ImageView thumbnail;
	public TextView nameView;
	public TextView infoView;
	public CheckBox checkBox;
	public View checkContainer;

	DocViewHolder(DocListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
