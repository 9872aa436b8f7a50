/*
 * Deletes the songs of each checked album in the background while a progress dialog counts albums,
 * then drops fully emptied albums from the adapter and reports the count. The constructor takes
 * the adapter's checked list, and onPreExecute sizes the dialog to that list. doInBackground walks
 * the same list, calling deleteMediaFile for each song and publishing progress after each album.
 * onPostExecute then updates the adapter, toast and empty state on the UI thread.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.adapter.FolderAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.Album;
import com.nd.hilauncherdev.myphone.myfile.model.Song;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class CheckMusicGroupsTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private FolderAdapter source;
    private List items;
    private int deletedCount;
    private int failedCount;
    final MusicActivity activity;

    @Override
    protected Object doInBackground(Object... params) {return deleteItems();}

    @Override
    protected void onPostExecute(Object result) {onDeleted((List) result);}

    @Override
    protected void onProgressUpdate(Object... values) {updateProgress((Integer[]) values);}

    public CheckMusicGroupsTask(MusicActivity activity, FolderAdapter source) {
        this.activity = activity;
        this.source = source;
        // This list sets both the dialog maximum and the bound of the background loop.
        items = source.getCheckedItems();
    }

    @Override
    protected void onPreExecute() {
        // The dialog maximum is items.size(), matching the 1-based progress values, so three
        // albums step 1, 2, 3.
        progressDialog = MusicActivity.createProgressDialog(activity.context,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    protected List deleteItems(Void... params) {
        List result = new ArrayList();
        for (int i = 0, n = items.size(); i < n; ++i) {
            List removed = new ArrayList();
            Album album = (Album) items.get(i);
            // an album only counts when every one of its songs was deleted
            boolean needRemoveAlbum = true;
            // An album with an empty song list skips this loop, keeps needRemoveAlbum true and is
            // counted as deleted.
            for (Song song : album.songs) {
                if (MediaUtils.deleteMediaFile(activity.context, song)) {
                    removed.add(song);
                } else {
                    needRemoveAlbum = false;
                }
            }
            // Deleted songs are removed after the loop, since removing inside the for-each would
            // throw ConcurrentModificationException; for example 4 songs with 1 failure leave the
            // album holding that 1 song, outside result, and add 1 to failedCount.
            album.songs.removeAll(removed);
            if (needRemoveAlbum) {
                result.add(album);
                ++deletedCount;
            } else {
                ++failedCount;
            }
            // Called on the worker thread; AsyncTask hands the value to onProgressUpdate on the UI
            // thread.
            publishProgress(new Integer[]{i + 1});
        }
        return result;
    }

    protected void onDeleted(List result) {
        try {
            // Checks are cleared on every album, including ones kept because a song failed, before
            // only the albums in result are removed.
            source.clearChecked();
            source.removeItems(result);
            // deletedCount is the number of albums fully removed, not the number of songs deleted.
            Toast.makeText(activity.context, activity.getString(R.string.file_manager_deleting_progress_tips, deletedCount), Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.refreshEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
