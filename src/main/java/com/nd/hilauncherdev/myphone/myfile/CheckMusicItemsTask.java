package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.adapter.CheckableAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.MediaItem;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Deletes each checked media item in the background; only items whose file delete succeeded are
 * removed from the adapter.
 */
class CheckMusicItemsTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private CheckableAdapter source;
    private List items;
    private int keptCount;
    private int removedCount;
    final MusicActivity activity;

    @Override
    protected Object doInBackground(Object... xxx) {return filterItems();}

    @Override
    protected void onPostExecute(Object xxx) {onFiltered((List) xxx);}

    @Override
    protected void onProgressUpdate(Object... xxx) {updateProgress((Integer[]) xxx);}

    public CheckMusicItemsTask(MusicActivity activity, CheckableAdapter source) {
        this.activity = activity;
        this.source = source;
        // The checked items are captured when the task is created.
        items = source.getCheckedItems();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = MusicActivity.createProgressDialog(activity.context,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    protected List filterItems(Void... params) {
        List result = new ArrayList();
        for (int i = 0, n = items.size(); i < n; ++i) {
            MediaItem item = (MediaItem) items.get(i);
            // keptCount counts the successful deletes, which is the number reported in the toast.
            if (MediaUtils.deleteMediaFile(activity.context, item)) {
                result.add(item);
                ++keptCount;
            } else {
                ++removedCount;
            }
            // Progress steps from 1 to n, matching the dialog maximum set in onPreExecute.
            publishProgress(new Integer[]{i + 1});
        }
        return result;
    }

    protected void onFiltered(List result) {
        try {
            // The checks are cleared before the items are removed, so items that failed to delete
            // stay in the adapter unchecked.
            source.clearChecked();
            source.removeItems(result);
            Toast.makeText(activity.context, activity.getString(R.string.file_manager_deleting_progress_tips, keptCount), Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.refreshEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
