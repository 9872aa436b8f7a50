/*
 * Deletes each checked image item in the background behind a progress dialog, then removes the
 * deleted ones from the adapter. When the album title is on screen, it also rewrites the bracketed
 * count at the end of that title. The constructor takes the adapter's checked list, and
 * onPreExecute sizes the dialog to it. doInBackground deletes items one by one and publishes i +
 * 1, and onPostExecute applies the result on the UI thread.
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

class CheckPhotoItemsTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private CheckableAdapter source;
    private List items;
    private int deletedCount;
    private int failedCount;
    final PhotoActivity activity;

    @Override
    protected Object doInBackground(Object... params) {return deleteItems();}

    @Override
    protected void onPostExecute(Object result) {onDeleted((List) result);}

    @Override
    protected void onProgressUpdate(Object... values) {updateProgress((Integer[]) values);}

    public CheckPhotoItemsTask(PhotoActivity activity, CheckableAdapter source) {
        this.activity = activity;
        this.source = source;
        items = source.getCheckedItems();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = PhotoActivity.createProgressDialog(activity.context,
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
            if (MediaUtils.deleteMediaFile(activity.context, item)) {
                result.add(item);
                // Failed deletes are left out of result, so those items stay in the adapter after
                // removeItems.
                ++deletedCount;
            } else {
                ++failedCount;
            }
            // 1-based, so after the last item the dialog reads items.size().
            publishProgress(new Integer[]{i + 1});
        }
        return result;
    }

    protected void onDeleted(List result) {
        try {
            source.clearChecked();
            source.removeItems(result);
            // The title is rewritten only while albumTitle is visible on screen.
            if (activity.albumTitle.isShown()) {
                // refresh the item count shown in brackets at the end of the title
                String title = (String) activity.albumTitle.getText();
                // Takes the text from the last "(" to the end; "Camera (12)" with 9 items left
                // gives oldSize "(12)", newSize "(9)" and the title "Camera (9)". With no "(" in
                // the title, lastIndexOf gives -1, substring throws, and the catch below skips the
                // rest of this method.
                String oldSize = title.substring(title.lastIndexOf("("), title.length());
                // getCount is read after removeItems, so it is the number of items that remain.
                String newSize = "(" + source.getCount() + ")";
                // String.replace swaps every occurrence of oldSize in the title, not only the last
                // one.
                title = title.replace(oldSize, newSize);
                activity.albumTitle.setText(title);
            }
            Toast.makeText(activity.context, activity.getString(R.string.file_manager_deleting_progress_tips, deletedCount), Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.updateEmptyState();
        } catch (Exception e) {
            // Exceptions here are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
