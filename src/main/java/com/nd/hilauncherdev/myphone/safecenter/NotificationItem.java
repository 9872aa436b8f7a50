package com.nd.hilauncherdev.myphone.safecenter;

/**
 * One row of the notification list, matched by packageName together with hash.
 */
public class NotificationItem {
	public int hash;
	public String packageName;
	public String title;
	public String summary;
	public long notificationId;
	/**
	 * Shows the complete icon instead of the progress bar in the row.
	 */
	public boolean finished = false;
}
