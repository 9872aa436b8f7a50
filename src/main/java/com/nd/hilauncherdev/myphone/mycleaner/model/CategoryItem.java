/*
 * Row model for a checkable list, built either from resource ids, starting unchecked with an icon
 * and no process, or from a ProcessItem, starting checked with the process label as title and no
 * icon.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class CategoryItem {

	public Drawable icon;
	public String title;	// 这里指代类型的Title
	public int titleRes;	// 标题
	public boolean checked;
	public ProcessItem item;

	public CategoryItem(Context context, int iconRes, int title) {
		super();
		this.icon = context.getResources().getDrawable(iconRes);
		this.title = context.getString(title);
		this.titleRes = title;
		this.checked = false ;
	}

	public CategoryItem(ProcessItem item) {
		super();
		this.item = item;
		this.title = item.label;
		this.checked = true;
	}
}
