package com.nd.hilauncherdev.myphone.myfile;

/**
 * Routes the edit-bar actions to whichever music view is showing: the grid of folders when
 * gridView is shown, otherwise the song list.
 */
class MusicActionHandler implements EditModeListener {
    final MusicActivity activity;

    MusicActionHandler(MusicActivity activity) {this.activity = activity;}

    @Override
    public void onEnterEditMode() {
        if (activity.gridView.isShown()) {
            activity.gridAdapter.enterEditMode();
        } else {
            activity.listAdapter.enterEditMode();
        }
    }

    @Override
    public void onExitEditMode() {
        if (activity.gridView.isShown()) {
            activity.gridAdapter.exitEditMode();
        } else {
            activity.listAdapter.exitEditMode();
        }
    }

    @Override
    public void onSelectAll() {
        if (activity.gridView.isShown()) {
            activity.gridAdapter.selectAll();
        } else {
            // Playback is stopped before selecting every song in the list view, but not in the
            // grid view.
            if (activity.playerController.isPlaying()) {
                activity.playerController.stop();
            }
            activity.listAdapter.selectAll();
        }
    }

    @Override
    public void onDeselectAll() {
        // Despite its name, this handler opens the delete confirmation for the current view.
        if (activity.gridView.isShown()) {
            activity.confirmDeleteFolder(activity.gridAdapter);
        } else {
            activity.confirmDeleteSongs(activity.listAdapter);
        }
    }

    @Override
    public void onDelete() {
        activity.bottomBar.hide();
        // Delete acts only on a view that is both shown and has checked items; otherwise it does
        // nothing but hide the bar.
        if (activity.gridView.isShown() && activity.gridAdapter.hasCheckedItems()) {
            activity.gridAdapter.deleteCheckedItems();
        } else if (activity.listContainer.isShown() && activity.listAdapter.hasCheckedItems()) {
            activity.listAdapter.deleteCheckedItems();
        }
    }
}
