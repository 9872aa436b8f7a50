/*
 * Mutable holder for one app's icon, display label and package name, filled through setters; the
 * package name is private and has no getter, so code outside this class can set it but never read
 * it back.
 */
package com.nd.hilauncherdev.myphone.safecenter.appcontrol;

import android.graphics.drawable.Drawable;

public class AppItem {
	
	private Drawable icon;
	private String label;
	private String packageName;
	
	public Drawable getIcon() {
		return this.icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getLabel() {
		return this.label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
