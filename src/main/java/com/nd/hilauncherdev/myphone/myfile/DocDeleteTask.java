/*
 * Deletes the document entries selected in a DocListAdapter on a background thread, one file at a
 * time, through the activity's deleteDocFile. A progress dialog sized to the selection is shown
 * before the work starts and advances after each entry. When the work finishes, deleted entries
 * are removed from the activity's fileList and the selection is cleared. The activity's handler is
 * then told to refresh, and a broadcast reports the remaining file count and summed size.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class DocDeleteTask extends AsyncTask<Void, Integer, List> {
	final DocActivity activity;
	private DocListAdapter docAdapter;
	private List docs;
	private ProgressDialog progressDialog;
	private int deletedCount;

	public DocDeleteTask(DocActivity activity, DocListAdapter docAdapter) {
		this.activity = activity;
		this.docAdapter = docAdapter;
		// This is the adapter's own selection list, not a copy: doInBackground reads it with a
		// length fixed at the start, and onPostExecute clears it, so the selection must not change
		// while the task runs.
		this.docs = docAdapter.selectedDocs;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DocActivity.createProgressDialog(activity.context,
				activity.getString(R.string.progressing_delete_title_app),
				docs.size());
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected List doInBackground(Void... params) {
		List deletedList = new ArrayList();
		int len = docs.size();
		for (int i = 0; i < len; i++) {
			IconEntry entry = (IconEntry) docs.get(i);
			if (activity.deleteDocFile(entry.path)) {
				deletedList.add(entry);
				// Counts only successful deletes; the toast reports this number.
				deletedCount++;
			}
			// Progress is published for every entry, failed or not, so the dialog ends at
			// docs.size(); e.g. with 3 selected and one failing, progress goes 1, 2, 3 while
			// deletedCount ends at 2.
			publishProgress(i + 1);
		}
		return deletedList;
	}

	@Override
	protected void onPostExecute(List result) {
		try {
			// Only entries whose file was deleted leave the list, so failed ones stay visible
			// after the refresh.
			activity.fileList.removeAll(result);
			docAdapter.selectedDocs.clear();
			activity.handler.sendEmptyMessage(DocActivity.MSG_REFRESH);
			Toast.makeText(activity.context,
					activity.getString(R.string.toast_delete_doc_success, deletedCount),
					Toast.LENGTH_SHORT).show();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// fileCount ends equal to fileList.size() after the removal, and both values travel as
			// one long array {count, size} under the docData extra.
			long totalSize = 0;
			int fileCount = 0;
			for (int i = 0; i < activity.fileList.size(); i++) {
				totalSize += ((IconEntry) activity.fileList.get(i)).size;
				fileCount++;
			} 
			Intent intent = new Intent();
			intent.setAction("com.nd.hilauncherdev.myphone.myfile.DOC_CHANGE");
			intent.putExtra("docData", new long[] { fileCount, totalSize });
			activity.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
