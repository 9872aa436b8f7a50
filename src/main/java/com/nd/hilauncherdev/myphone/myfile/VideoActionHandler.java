package com.nd.hilauncherdev.myphone.myfile;

/**
 * Video has a single grid, so every action goes to videoAdapter without a visibility check.
 */
class VideoActionHandler implements EditModeListener {
	final VideoActivity activity;

	VideoActionHandler(VideoActivity activity) { this.activity = activity; }

	@Override
	public void onEnterEditMode() {
		activity.videoAdapter.uncheckAll();
	}

	@Override
	public void onExitEditMode() {
		activity.videoAdapter.checkAll();
	}

	@Override
	public void onSelectAll() {
		activity.videoAdapter.showCheckboxes();
	}

	@Override
	public void onDeselectAll() {
		// Despite its name, this handler opens the delete confirmation.
		activity.confirmDeleteVideos(activity.videoAdapter);
	}

	@Override
	public void onDelete() {
		activity.bottomEditBox.showNormalBar();
		// Despite its name, this leaves selection mode: the shown view hides its check marks.
		if (activity.videoGrid.isShown() && activity.videoAdapter.isSelectionMode()) {
			activity.videoAdapter.hideCheckboxes();
		}
	}
}
