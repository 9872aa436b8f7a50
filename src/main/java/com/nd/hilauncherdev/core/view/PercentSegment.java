package com.nd.hilauncherdev.core.view;

import android.graphics.drawable.Drawable;

/*
 * 分段显示中的一段
 */
public class PercentSegment {
	
	/*
	 * 该段的前景
	 */
	public Drawable drawable;
	
	/*
	 * 从0到100的值
	 */
	public int percent;

}
