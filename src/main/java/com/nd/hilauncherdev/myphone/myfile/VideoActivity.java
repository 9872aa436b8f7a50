/*
 * Video screen with a single grid of VideoItem entries from VideoAdapter. A tap opens the video,
 * or in selection mode toggles its check and keeps the bottom bar's select-all flag in step. The
 * grid, adapter and bottom bar exist only when external storage is mounted; otherwise only the
 * empty view is shown. Loading runs in LoadVideoTask after setup. Back leaves selection mode
 * before the activity finishes, and deleting goes through a confirm dialog that starts
 * CheckVideoItemsTask.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.myfile.adapter.CheckableAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.VideoAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.VideoItem;
import com.nd.hilauncherdev.myphone.myfile.scan.FileOpener;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 视频
 */
public class VideoActivity extends PluginActivity {
	Context context;
	private MyphoneContainer container;
	private View rootView;

	View listContainer;
	GridView videoGrid;
	VideoAdapter videoAdapter;
	BottomEditBoxLayout bottomEditBox;
	private VideoActionHandler editCallback;
	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContainer must come first: the no-title request has to happen before setContentView,
		// and it creates the container that initViews fills.
		initContainer();
		initViews();
	}

	private void initContainer() {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		context = this;
		container = new MyphoneContainer(context);
	}

	/**
	 * 初始化界面.
	 */
	private void initViews() {
		rootView = getLayoutInflater().inflate(
				R.layout.nd_myphone_video_activity, null);
		container.setContent(getString(R.string.resource_video_str), rootView, 0);
		container.setHeaderClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header's back control shares handleBack with the back key and finishes only
				// when selection mode was not active.
				if (!handleBack()) {
					finish();
				}
			}
		});
		setContentView(container);

		listContainer = rootView.findViewById(R.id.videoListContainer);
		emptyView = DialogHelper.createEmptyView(this, rootView, 0, R.string.empty_list_video);
		// In this branch videoGrid, videoAdapter and bottomEditBox stay null; handleBack and
		// onKeyDown check for that.
		if (!DeviceUtils.isExternalStorageMounted()) {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			videoGrid = (GridView) rootView.findViewById(R.id.videoGrid);
			videoAdapter = new VideoAdapter(this, videoGrid);
			videoGrid.setAdapter(videoAdapter);

			bottomEditBox = (BottomEditBoxLayout) rootView.findViewById(R.id.bottomEditBox);

			emptyView.setVisibility(View.GONE);
			setupVideoClicks();
			editCallback = new VideoActionHandler(this);
			bottomEditBox.setListener(editCallback);
			// Storage info is refreshed once here, before loading starts.
			bottomEditBox.refreshStorageInfo();
			loadVideos();
		}
	}

	private void setupVideoClicks() {
		OnItemClickListener listener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				VideoItem video = (VideoItem) videoAdapter.getItem(position);
				// A tap in selection mode toggles the video's check and changes the tile's check
				// icon directly instead of rebinding the grid.
				if (videoAdapter.isSelectionMode()) {
					ImageView checkView = (ImageView) view.findViewById(R.id.myfile_check_icon);
					if (videoAdapter.isChecked(video)) {
						videoAdapter.uncheck(video);
						checkView.setImageDrawable(null);
						// Unchecking any video clears the select-all flag.
						if (bottomEditBox.isSelectingAll()) {
							bottomEditBox.setSelectingAll(false);
						}
					} else {
						videoAdapter.check(video);
						checkView.setImageResource(R.drawable.nd_editmode_checkbox_press);
						// Select-all is set only when every video in the grid is checked; e.g.
						// with 4 videos, checking the fourth sets the flag.
						if (videoAdapter.getCheckedItems().size() == parent
								.getCount()) {
							bottomEditBox.setSelectingAll(true);
						}
					}
				} else { // 打开视频
					// Outside selection mode the tap opens the video's path through FileOpener.
					FileOpener.openVideo(context, video.path);
				}
			}
		};
		videoGrid.setOnItemClickListener(listener);
	}

	private void loadVideos() {
		LoadVideoTask task = new LoadVideoTask(this);
		task.execute();
	}

	final void confirmDeleteVideos(final CheckableAdapter adapter) {
		// With nothing checked only a toast appears; the delete task starts only from the dialog's
		// confirm button.
		if (adapter.getCheckedItems() == null
				|| adapter.getCheckedItems().size() == 0) {
			Toast.makeText(context, R.string.toast_notification_select,
					Toast.LENGTH_SHORT).show();
			return;
		}
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CheckVideoItemsTask task = new CheckVideoItemsTask(VideoActivity.this, adapter);
				task.execute();
			}
		};
		// The dialog uses the photo title and message strings, with the message formatted with the
		// checked count.
		final AlertDialog dialog = DialogHelper.createConfirmDialog(
				context,
				getString(R.string.delete_dialog_title_photo),
				getString(R.string.delete_dialog_message_photo,
						adapter.getCheckedItems().size()), okListener,
				null);
		dialog.show();
	}

	/**
	 * Refreshes storage info only when the bottom bar exists, which requires mounted storage at
	 * startup.
	 */
	public void refreshBottomBar() {
		if (bottomEditBox != null) {
			bottomEditBox.refreshStorageInfo();
		}
	}

	/**
	 * Builds a horizontal progress dialog that cannot be cancelled and whose maximum is the item
	 * count; the caller shows it.
	 */
	public static ProgressDialog createProgressDialog(Context context,
			String title, int max) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(max);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without storage the key gets the default handling, since handleBack has nothing to
		// unwind.
		if (!DeviceUtils.isExternalStorageMounted()) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (handleBack()) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true only when it ended selection mode, so a back press there leaves the activity
	 * open; otherwise the caller finishes.
	 */
	final boolean handleBack() {
		// 无存储卡时列表未初始化
		if (videoAdapter == null) {
			return false;
		}
		if (videoAdapter.isSelectionMode()) {
			bottomEditBox.showNormalBar();
			videoAdapter.hideCheckboxes();
			return true;
		}
		return false;
	}

}
