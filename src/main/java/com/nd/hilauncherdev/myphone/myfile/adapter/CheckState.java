/*
 * The four states applyState can push onto visible rows: a checked icon, a cleared icon, or a
 * shown or hidden checkbox.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

public enum CheckState {
	CHECKED, UNCKECK, VISIBLE, INVISIBLE
}
