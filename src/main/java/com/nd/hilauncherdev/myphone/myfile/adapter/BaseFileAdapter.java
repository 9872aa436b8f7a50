package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * 适配器基类
 * 
 */
public abstract class BaseFileAdapter extends BaseAdapter {

	// ProgressBar级别滚动当前条目位置
	public int playingPosition = -1;
	/**
	 * -1 means no position, and reset returns the field to that value.
	 */
	public int pendingPosition = -1;
	public int progressValue = 0;
	/**
	 * Used by FileAdapter as the progress view's maximum, with progressValue as its progress.
	 */
	public float progressMax = 0;

	public Set progressViews = new HashSet();

	public void reset() {
		progressMax = 0;
		progressValue = 0;
		playingPosition = -1;
		pendingPosition = -1;
	}
}
