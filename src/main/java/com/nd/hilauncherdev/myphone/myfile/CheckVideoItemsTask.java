/*
 * Deletes each checked video item in the background behind a progress dialog, then removes the
 * deleted ones from the adapter and refreshes the bottom bar. The constructor takes the adapter's
 * checked list, and onPreExecute sizes the dialog to it. doInBackground calls deleteMediaFile per
 * item and publishes i + 1, and onPostExecute runs the adapter and UI updates on the UI thread.
 */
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

class CheckVideoItemsTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private CheckableAdapter source;
    private List items;
    private int deletedCount;
    private int failedCount;
    final VideoActivity activity;

    @Override
    protected Object doInBackground(Object... params) {return deleteItems();}

    @Override
    protected void onPostExecute(Object result) {onDeleted((List) result);}

    @Override
    protected void onProgressUpdate(Object... values) {updateProgress((Integer[]) values);}

    public CheckVideoItemsTask(VideoActivity activity, CheckableAdapter source) {
        this.activity = activity;
        this.source = source;
        items = source.getCheckedItems();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = VideoActivity.createProgressDialog(activity.context,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    protected List deleteItems(Void... params) {
        List result = new ArrayList();
        for (int i = 0, n = items.size(); i < n; ++i) {
            MediaItem item = (MediaItem) items.get(i);
            // deletedCount counts the successful deletes and feeds the toast.
            if (MediaUtils.deleteMediaFile(activity.context, item)) {
                // Only successful deletes are returned, so 4 checked with 1 failure give 3 removed
                // from the adapter and one still listed.
                result.add(item);
                ++deletedCount;
            } else {
                ++failedCount;
            }
            publishProgress(new Integer[]{i + 1});
        }
        return result;
    }

    protected void onDeleted(List result) {
        try {
            // Unchecks everything, including the failed items that remain.
            source.clearChecked();
            source.removeItems(result);

            Toast.makeText(activity.context, activity.getString(R.string.file_manager_deleting_progress_tips, deletedCount), Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Ends with the bottom bar refresh, after the adapter has lost the deleted items.
            activity.refreshBottomBar();
        } catch (Exception e) {
            // Exceptions in these UI updates are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
