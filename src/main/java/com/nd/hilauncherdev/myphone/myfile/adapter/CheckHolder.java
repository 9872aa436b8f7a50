/*
 * Lets CheckableAdapter.applyState reach a row's checkbox image through the row view's tag.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;

public interface CheckHolder {
	public ImageView getCheckBox();
}
