/*
 * Callback that reports when a batch of size lookups has finished or failed.
 */
package com.nd.hilauncherdev.myphone.appmanager.operation;

public interface CacheSizeCallback {
	void onFinished();
	void onError();
}
