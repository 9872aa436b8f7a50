package com.nd.hilauncherdev.myphone.safecenter;

/**
 * One row of the notification list, matched by packageName together with uid.
 */
public class NotificationItem {
	public int uid;
	public String packageName;
	public String title;
	public String summary;
	public long timestamp;
	/**
	 * Shows the complete icon instead of the progress bar in the row.
	 */
	public boolean finished = false;
}
