package com.nd.hilauncherdev.myphone.myfile;

/**
 * Video has a single grid, so every action goes to videoAdapter without a visibility check.
 */
class VideoActionHandler implements EditModeListener {
	final VideoActivity activity;

	VideoActionHandler(VideoActivity activity) { this.activity = activity; }

	@Override
	public void onEnterEditMode() {
		activity.videoAdapter.enterEditMode();
	}

	@Override
	public void onExitEditMode() {
		activity.videoAdapter.exitEditMode();
	}

	@Override
	public void onSelectAll() {
		activity.videoAdapter.selectAll();
	}

	@Override
	public void onDeselectAll() {
		// Despite its name, this handler opens the delete confirmation.
		activity.confirmDeleteVideos(activity.videoAdapter);
	}

	@Override
	public void onDelete() {
		activity.bottomEditBox.hide();
		// Delete runs only when the grid is shown and has checked items.
		if (activity.videoGrid.isShown() && activity.videoAdapter.hasCheckedItems()) {
			activity.videoAdapter.deleteCheckedItems();
		}
	}
}
