/*
 * Queries images in the background behind a loading dialog, then toggles between the empty view
 * and the list container and gives the result to photoAdapter. onPreExecute shows the dialog, and
 * doInBackground calls MediaQuery.queryImages. onPostExecute routes the list to showResult on the
 * UI thread.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.nd.hilauncherdev.myphone.myfile.scan.MediaQuery;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class LoadPhotoTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final PhotoActivity activity;

    @Override
    protected Object doInBackground(Object... params) {return loadPhotos();}

    @Override
    protected void onPostExecute(Object result) {showResult((List) result);}

    LoadPhotoTask(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = MediaUtils.createProgressDialog(activity.context, activity.getString(R.string.myfile_loading_image), false);
        progressDialog.show();
    }

    protected List loadPhotos(Void... params) {
        // Runs off the UI thread; the returned list is passed to showResult.
        return MediaQuery.queryImages(activity.context);
    }

    protected void showResult(List list) {
        try {
            super.onPostExecute(list);

            // Null and empty results are treated alike: the empty view shows and the list
            // container hides.
            if (list == null || list.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listContainer.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.listContainer.setVisibility(View.VISIBLE);
            }
            // The adapter receives the list whatever its size, including null.
            activity.photoAdapter.setItems(list);

            // Reached only if nothing above throws; an exception goes to the catch instead.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
