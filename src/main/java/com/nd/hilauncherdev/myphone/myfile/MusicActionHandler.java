package com.nd.hilauncherdev.myphone.myfile;

/**
 * Routes the edit-bar actions to whichever music view is showing: the grid of folders when
 * gridView is shown, otherwise the song list.
 */
class MusicActionHandler implements EditModeListener {
    final MusicActivity activity;

    MusicActionHandler(MusicActivity activity) {this.activity = activity;}

    @Override
    public void onDeselectAll() {
        if (activity.gridView.isShown()) {
            activity.gridAdapter.uncheckAll();
        } else {
            activity.listAdapter.uncheckAll();
        }
    }

    @Override
    public void onSelectAll() {
        if (activity.gridView.isShown()) {
            activity.gridAdapter.checkAll();
        } else {
            activity.listAdapter.checkAll();
        }
    }

    @Override
    public void onEnterEditMode() {
        if (activity.gridView.isShown()) {
            activity.gridAdapter.showCheckboxes();
        } else {
            // Playback is stopped before the song list enters selection mode, but not in the
            // grid view.
            if (activity.playerController.isPlaying()) {
                activity.playerController.reset();
            }
            activity.listAdapter.showCheckboxes();
        }
    }

    @Override
    public void onDelete() {
        // Opens the delete confirmation for the current view.
        if (activity.gridView.isShown()) {
            activity.confirmDeleteFolder(activity.gridAdapter);
        } else {
            activity.confirmDeleteItems(activity.listAdapter);
        }
    }

    @Override
    public void onExitEditMode() {
        activity.bottomBar.showNormalBar();
        // The shown view leaves selection mode and hides its check marks.
        if (activity.gridView.isShown() && activity.gridAdapter.isSelectionMode()) {
            activity.gridAdapter.hideCheckboxes();
        } else if (activity.listContainer.isShown() && activity.listAdapter.isSelectionMode()) {
            activity.listAdapter.hideCheckboxes();
        }
    }
}
