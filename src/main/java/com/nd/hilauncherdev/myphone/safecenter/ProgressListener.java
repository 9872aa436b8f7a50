/*
 * Callbacks for the notification list: onProgress receives a row position, and onComplete receives
 * true after a successful stop.
 */
package com.nd.hilauncherdev.myphone.safecenter;

public interface ProgressListener {
	public void onProgress(int position);
	public void onComplete(boolean success);
}
