/*
 * Extends the app record with a component-name string and an enabled flag; scanBootReceivers
 * builds one per package and joins that package's receiver components into this single string with
 * '#'.
 */
package com.nd.hilauncherdev.myphone.safecenter.appcontrol;

public class ReceiverItem extends AppItem {
	
	/**
	 * Holds one or more ComponentName short forms such as {pkg/cls} joined by '#', the format
	 * setComponentsEnabled takes apart.
	 */
	private String componentName;
	private boolean enabled;
	
	public String getComponentName() {
		return componentName;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

}
