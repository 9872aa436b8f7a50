/*
 * Callback that MyCleanerAnimView runs when its progress arc reaches 100.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

/**
 * 清理结束监听
 * 
 */
public interface CleanFinishListener {

	void onFinished();
}
