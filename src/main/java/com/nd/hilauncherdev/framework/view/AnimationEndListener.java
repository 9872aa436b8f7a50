/*
 * Callback fired once a view's animation sequence has finished.
 */
package com.nd.hilauncherdev.framework.view;

public interface AnimationEndListener 
{
	public void onAnimationFinished();
}
