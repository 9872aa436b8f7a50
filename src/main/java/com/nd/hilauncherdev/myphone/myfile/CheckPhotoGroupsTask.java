/*
 * Deletes the images of each checked folder in the background while a progress dialog counts
 * folders, then removes fully emptied folders from the adapter and reports how many. The
 * constructor captures the adapter's checked list, and onPreExecute shows a dialog sized to it.
 * doInBackground deletes each image through deleteMediaFile, counts folders as deleted or failed,
 * and publishes progress per folder. onPostExecute clears checks, updates the adapter, shows the
 * toast and refreshes the empty state.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.adapter.ImageAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;
import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class CheckPhotoGroupsTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private ImageAdapter source;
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

    public CheckPhotoGroupsTask(PhotoActivity activity, ImageAdapter source) {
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
            List removed = new ArrayList();
            ImageFolder folder = (ImageFolder) items.get(i);
            // a folder only counts when every one of its images was deleted
            boolean needRemoveAlbum = true;
            // A folder with no images never enters this loop and is still counted as deleted.
            for (ImageItem image : folder.images) {
                if (MediaUtils.deleteMediaFile(activity.context, image)) {
                    removed.add(image);
                } else {
                    needRemoveAlbum = false;
                }
            }
            // Removal waits until the loop ends, because changing folder.images during the
            // for-each would throw ConcurrentModificationException; a folder of 6 images with 2
            // failures keeps those 2 images, stays out of result and adds 1 to failedCount.
            folder.images.removeAll(removed);
            if (needRemoveAlbum) {
                result.add(folder);
                // deletedCount counts whole folders, and it is the number shown in the toast.
                ++deletedCount;
            } else {
                ++failedCount;
            }
            // Published from the worker thread; onProgressUpdate moves the dialog on the UI
            // thread.
            publishProgress(new Integer[]{i + 1});
        }
        return result;
    }

    protected void onDeleted(List result) {
        try {
            source.clearChecked();
            // Only folders in result leave the adapter; partly deleted folders stay, holding their
            // remaining images.
            source.removeItems(result);
            Toast.makeText(activity.context, activity.getString(R.string.file_manager_deleting_progress_tips, deletedCount), Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.updateEmptyState();
        } catch (Exception e) {
            // Exceptions in these UI updates are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
