/*
 * Callbacks for entering, leaving, selecting, clearing and deleting in edit mode.
 */
package com.nd.hilauncherdev.myphone.myfile;

public interface EditModeListener {

	void onDeselectAll();
	
	void onSelectAll();
	
	void onEnterEditMode();
	
	void onDelete();
	
	void onExitEditMode();
}
