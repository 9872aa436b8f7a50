package com.nd.hilauncherdev.myphone.myfile;

/**
 * Routes the edit actions to photoAdapter when photoGrid is shown, and otherwise to albumAdapter.
 */
class PhotoActionHandler implements EditModeListener {
	final PhotoActivity activity;

	PhotoActionHandler(PhotoActivity activity) { this.activity = activity; }

	@Override
	public void onEnterEditMode() {
		if (activity.photoGrid.isShown()) {
			activity.photoAdapter.enterEditMode();
		} else {
			activity.albumAdapter.enterEditMode();
		}
	}

	@Override
	public void onExitEditMode() {
		if (activity.photoGrid.isShown()) {
			activity.photoAdapter.exitEditMode();
		} else {
			activity.albumAdapter.exitEditMode();
		}
	}

	@Override
	public void onSelectAll() {
		if (activity.photoGrid.isShown()) {
			activity.photoAdapter.selectAll();
		} else {
			activity.albumAdapter.selectAll();
		}
	}

	@Override
	public void onDeselectAll() {
		// This opens a delete confirmation. When neither view is shown, nothing happens.
		if (activity.photoGrid.isShown()) {
			activity.confirmDeleteAlbum(activity.photoAdapter);
		} else if (activity.albumView.isShown()) {
			activity.confirmDeletePhotos(activity.albumAdapter);
		}
	}

	@Override
	public void onDelete() {
		activity.bottomEditBox.hide();
		// Delete needs the view to be shown and to have checked items; the bottom box is hidden in
		// every case.
		if (activity.photoGrid.isShown() && activity.photoAdapter.hasCheckedItems()) {
			activity.photoAdapter.deleteCheckedItems();
		} else if (activity.albumView.isShown() && activity.albumAdapter.hasCheckedItems()) {
			activity.albumAdapter.deleteCheckedItems();
		}
	}
}
