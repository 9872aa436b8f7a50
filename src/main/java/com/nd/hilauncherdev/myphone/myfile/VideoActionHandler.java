/*
 * Forwards every edit-mode action to the activity's single videoAdapter, with no check on which
 * view is visible. The one exception is exit, which also restores the normal bottom bar.
 */
package com.nd.hilauncherdev.myphone.myfile;

class VideoActionHandler implements EditModeListener {
	final VideoActivity activity;

	VideoActionHandler(VideoActivity activity) { this.activity = activity; }

	@Override
	public void onDeselectAll() {
		activity.videoAdapter.uncheckAll();
	}

	@Override
	public void onSelectAll() {
		activity.videoAdapter.checkAll();
	}

	@Override
	public void onEnterEditMode() {
		activity.videoAdapter.showCheckboxes();
	}

	@Override
	public void onDelete() {
		activity.confirmDeleteVideos(activity.videoAdapter);
	}

	@Override
	public void onExitEditMode() {
		activity.bottomEditBox.showNormalBar();
		// The shown view leaves selection mode and hides its check marks.
		if (activity.videoGrid.isShown() && activity.videoAdapter.isSelectionMode()) {
			activity.videoAdapter.hideCheckboxes();
		}
	}
}
