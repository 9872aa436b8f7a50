package com.nd.hilauncherdev.myphone.myfile;

/**
 * Callbacks from the bottom edit bar for selection mode and its actions.
 */
public interface EditModeListener {

	void onEnterEditMode();
	
	void onExitEditMode();
	
	void onSelectAll();
	
	void onDeselectAll();
	
	void onDelete();
}
