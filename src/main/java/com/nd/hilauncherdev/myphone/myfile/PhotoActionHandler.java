/*
 * Routes edit-mode actions to the adapter behind the visible view: photoAdapter when photoGrid is
 * shown, otherwise albumAdapter. The activity owns the views, adapters and confirm dialogs, and
 * the handler only checks visibility and forwards each call.
 */
package com.nd.hilauncherdev.myphone.myfile;

class PhotoActionHandler implements EditModeListener {
	final PhotoActivity activity;

	PhotoActionHandler(PhotoActivity activity) { this.activity = activity; }

	@Override
	public void onDeselectAll() {
		if (activity.photoGrid.isShown()) {
			activity.photoAdapter.uncheckAll();
		} else {
			activity.albumAdapter.uncheckAll();
		}
	}

	@Override
	public void onSelectAll() {
		if (activity.photoGrid.isShown()) {
			activity.photoAdapter.checkAll();
		} else {
			activity.albumAdapter.checkAll();
		}
	}

	@Override
	public void onEnterEditMode() {
		if (activity.photoGrid.isShown()) {
			activity.photoAdapter.showCheckboxes();
		} else {
			activity.albumAdapter.showCheckboxes();
		}
	}

	@Override
	public void onDelete() {
		if (activity.photoGrid.isShown()) {
			activity.confirmDeleteAlbums(activity.photoAdapter);
		} else if (activity.albumView.isShown()) {
			activity.confirmDeletePhotos(activity.albumAdapter);
		}
	}

	@Override
	public void onExitEditMode() {
		// The normal bar comes back on every exit, even when neither adapter is in selection mode.
		activity.bottomEditBox.showNormalBar();
		// The shown view leaves selection mode and hides its check marks.
		if (activity.photoGrid.isShown() && activity.photoAdapter.isSelectionMode()) {
			activity.photoAdapter.hideCheckboxes();
		} else if (activity.albumView.isShown() && activity.albumAdapter.isSelectionMode()) {
			activity.albumAdapter.hideCheckboxes();
		}
	}
}
