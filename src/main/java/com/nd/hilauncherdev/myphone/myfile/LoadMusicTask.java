/*
 * Queries audio files in the background behind a loading dialog, then shows either the empty hint
 * or the content view and hands the list to the grid adapter. onPreExecute shows the dialog, and
 * doInBackground calls MediaQuery.queryAudio. onPostExecute passes the list to showResult on the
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

class LoadMusicTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final MusicActivity activity;

    @Override
    protected Object doInBackground(Object... params) {return loadMusicFiles();}

    @Override
    protected void onPostExecute(Object result) {showResult((List) result);}

    LoadMusicTask(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = MediaUtils.createProgressDialog(activity.context, activity.getString(R.string.myfile_loading_audio), false);
        progressDialog.show();
    }

    protected List loadMusicFiles(Void... params) {
        // Runs on the worker thread; the returned list becomes showResult's argument.
        return MediaQuery.queryAudio(activity.context);
    }

    protected void showResult(List list) {
        try {
            super.onPostExecute(list);

            // A null list and an empty list both show the hint and hide the content view.
            if (list == null || list.size() == 0) {
                activity.emptyHint.setVisibility(View.VISIBLE);
                activity.contentView.setVisibility(View.GONE);
            } else {
                activity.emptyHint.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.VISIBLE);
            }
            // setItems is called even when the list is null.
            activity.gridAdapter.setItems(list);

            // If any step above throws, control jumps to the catch and this dismiss is skipped.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
