/*
 * Photo screen with two levels: a grid of albums (ImageFolder items via ImageAdapter), and, after
 * an album is tapped, albumView with a grid of that album's images (ImageItem items via
 * ThumbAdapter). Without external storage only the empty view is set up, and the grids, adapters
 * and bottom bar stay null. In selection mode a tap toggles that item's check and keeps the bottom
 * bar's select-all flag in step; otherwise a tap opens the album or the image. Back, from the key
 * or the header, first leaves selection mode, then leaves the album view, and only then finishes.
 * Deleting goes through a confirm dialog that starts a background task on the adapter's checked
 * items.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.myfile.adapter.CheckableAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.ImageAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.ImageHolder;
import com.nd.hilauncherdev.myphone.myfile.adapter.ThumbAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;
import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.myfile.scan.FileOpener;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 照片管理
 */
public class PhotoActivity extends PluginActivity {
	/**
	 * Set to this in initContainer and used for toasts, dialogs and opening files.
	 */
	Context context;
	private MyphoneContainer container;
	private View rootView;
	View listContainer;
	GridView photoGrid;
	View albumView;
	TextView albumTitle;
	private GridView albumGrid;
	/**
	 * Album-level adapter; updateEmptyState reads its count to decide whether the empty view
	 * replaces the list.
	 */
	ImageAdapter photoAdapter;
	ThumbAdapter albumAdapter;
	BottomEditBoxLayout bottomEditBox;
	private PhotoActionHandler editCallback;
	View lastClickedView; // 上次进入专辑的view
	View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContainer must run first: it requests the no-title feature, which Android requires
		// before content is set, and it creates the container that initViews fills.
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
				R.layout.nd_myphone_photo_activity, null);
		container.setContent(getString(R.string.resource_photo_str), rootView, 0);
		container.setHeaderClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header's back control uses the same handleBack as the back key, and it
				// finishes only when there was nothing to unwind.
				if (!handleBack()) {
					finish();
				}
			}
		});
		setContentView(container);

		listContainer = rootView.findViewById(R.id.listContainer);
		emptyView = DialogHelper.createEmptyView(this, rootView, 0, R.string.empty_list_photo);
		// In this branch albumView, both grids, both adapters and bottomEditBox are never
		// assigned; handleBack checks photoGrid for null and onKeyDown checks storage to cope with
		// that.
		if (!DeviceUtils.isExternalStorageMounted()) {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// 专辑视图
			albumView = rootView.findViewById(R.id.albumView);
			// 相册列表GridView
			photoGrid = (GridView) rootView.findViewById(R.id.photoGrid);
			photoAdapter = new ImageAdapter(this, photoGrid);
			photoGrid.setAdapter(photoAdapter);
			// 相册名
			albumTitle = (TextView) rootView.findViewById(R.id.albumTitle);
			// 相册内图片GridView
			albumGrid = (GridView) rootView.findViewById(R.id.albumGrid);
			albumAdapter = new ThumbAdapter(this, albumGrid);
			albumGrid.setAdapter(albumAdapter);
			// 回到相册列表按钮
			rootView.findViewById(R.id.albumTag).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							albumView.setVisibility(View.GONE);
							photoGrid.setVisibility(View.VISIBLE);
							// Leaving the album also ends its selection mode and puts the bottom
							// bar back to normal.
							if (albumAdapter.isSelectionMode()) {
								bottomEditBox.showNormalBar();
								albumAdapter.hideCheckboxes();
							}
							updateAlbumItem(lastClickedView); // 回来时刷新显示图片数量
						}
					});

			bottomEditBox = (BottomEditBoxLayout) rootView.findViewById(R.id.bottomEditBox);

			emptyView.setVisibility(View.GONE);
			setupPhotoClicks();
			setupAlbumClicks();
			editCallback = new PhotoActionHandler(this);
			bottomEditBox.setListener(editCallback);
			// Loading starts only after the adapters and click handlers are in place.
			loadPhotos();
		}
	}

	/**
	 * Rewrites the last opened album tile's caption as name plus count, e.g. displayName "Camera"
	 * with 12 images gives "Camera(12)"; an album that now has no images is removed from the album
	 * adapter instead. A null view means no album has been opened, and nothing happens.
	 */
	private void updateAlbumItem(View view) {
		if (view != null) {
			// The tile's tag must be an ImageHolder, or the cast throws.
			ImageHolder holder = (ImageHolder) view.getTag();
			if (holder.item.images.size() > 0) {
				holder.title.setText(holder.item.displayName + "("
						+ holder.item.images.size() + ")");
			} else {
				photoAdapter.removeItem(holder.item);
			}
		}
	}

	private void setupPhotoClicks() {
		OnItemClickListener listener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				ImageFolder album = (ImageFolder) photoAdapter.getItem(position);
				// A tap in selection mode toggles the album's check and changes the tile's check
				// icon directly instead of rebinding the grid.
				if (photoAdapter.isSelectionMode()) {
					ImageView checkView = (ImageView) view.findViewById(R.id.myfile_check_icon);
					if (photoAdapter.isChecked(album)) {
						photoAdapter.uncheck(album);
						checkView.setImageDrawable(null);
						// Unchecking any album clears the select-all flag.
						if (bottomEditBox.isSelectingAll()) {
							bottomEditBox.setSelectingAll(false);
						}
					} else {
						photoAdapter.check(album);
						checkView.setImageResource(R.drawable.nd_editmode_checkbox_press);
						// Select-all is set only when the checked count equals the grid's item
						// count; e.g. with 5 albums, checking the fifth sets the flag.
						if (photoAdapter.getCheckedItems().size() == parent
								.getCount()) {
							bottomEditBox.setSelectingAll(true);
						}
					}
				} else {
					photoGrid.setVisibility(View.GONE);
					albumView.setVisibility(View.VISIBLE);
					// The album title is copied from the text on the tapped tile, not read from
					// the ImageFolder.
					CharSequence title = ((TextView) view.findViewById(R.id.myfile_photo_category_text)).getText();
					albumTitle.setText(title);
					showAlbumPhotos(album);
					// Remembered so that returning from the album can update or remove this tile.
					lastClickedView = view;
				}
			}
		};
		photoGrid.setOnItemClickListener(listener);
	}

	private void showAlbumPhotos(ImageFolder album) {
		List<ImageItem> albumImages = album.images;
		// A null or empty album shows the empty view in place of the list container; otherwise the
		// loader is cleared before the new images are set.
		if (albumImages != null && albumImages.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
			albumAdapter.getImageLoader().clear();
			albumAdapter.setItems(albumImages);
		} else {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void setupAlbumClicks() {
		OnItemClickListener listener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				ImageItem image = (ImageItem) albumAdapter.getItem(position);
				String path = image.path;
				// Same toggle rules as the album grid, applied to single images and the album
				// adapter.
				if (albumAdapter.isSelectionMode()) {
					ImageView checkView = (ImageView) view.findViewById(R.id.myfile_check_icon);
					if (albumAdapter.isChecked(image)) {
						albumAdapter.uncheck(image);
						checkView.setImageDrawable(null);
						if (bottomEditBox.isSelectingAll()) {
							bottomEditBox.setSelectingAll(false);
						}
					} else {
						albumAdapter.check(image);
						checkView.setImageResource(R.drawable.nd_editmode_checkbox_press);
						if (albumAdapter.getCheckedItems().size() == parent
								.getCount()) {
							bottomEditBox.setSelectingAll(true);
						}
					}
				} else { // 打开图片
					// Outside selection mode a tap opens the image's path through FileOpener.
					FileOpener.openImage(context, path);
				}
			}
		};
		albumGrid.setOnItemClickListener(listener);
	}

	private void loadPhotos() {
		LoadPhotoTask task = new LoadPhotoTask(this);
		task.execute();
	}

	void confirmDeleteAlbums(final ImageAdapter adapter) {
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
				CheckPhotoGroupsTask task = new CheckPhotoGroupsTask(
						PhotoActivity.this, adapter);
				task.execute();
			}
		};
		// The message is formatted with the number of checked albums; passing null as the other
		// listener leaves that button without an action.
		final AlertDialog dialog = DialogHelper.createConfirmDialog(
				context,
				getString(R.string.delete_dialog_title_photo),
				getString(R.string.delete_dialog_message_photo,
						adapter.getCheckedItems().size()), okListener,
				null);
		dialog.show();
	}

	/**
	 * Same flow as confirmDeleteAlbums, but for single images, and it starts CheckPhotoItemsTask
	 * on any CheckableAdapter.
	 */
	void confirmDeletePhotos(final CheckableAdapter adapter) {
		if (adapter.getCheckedItems() == null
				|| adapter.getCheckedItems().size() == 0) {
			Toast.makeText(context, R.string.toast_notification_select,
					Toast.LENGTH_SHORT).show();
			return;
		}
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CheckPhotoItemsTask task = new CheckPhotoItemsTask(PhotoActivity.this, adapter);
				task.execute();
			}
		};
		final AlertDialog dialog = DialogHelper.createConfirmDialog(
				context,
				getString(R.string.delete_dialog_title_photo),
				getString(R.string.delete_dialog_message_photo, adapter.getCheckedItems().size()), okListener, null);
		dialog.show();
	}

	/**
	 * Refreshes the bottom bar's storage info when the bar exists, and swaps in the empty view
	 * once the album list has no items; this method never switches back to the list.
	 */
	public void updateEmptyState() {
		if (bottomEditBox != null) {
			bottomEditBox.refreshStorageInfo();
		}
		if (photoAdapter.getCount() == 0) {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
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
		// Without storage the key gets the default handling, since the views handleBack uses were
		// never created.
		if (!DeviceUtils.isExternalStorageMounted()) {
			return super.onKeyDown(keyCode, event);
		}
		// Only the back key's down event is passed to handleBack; every other key goes to the
		// default handling.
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
	 * Returns true when it consumed back, undoing one level per call: selection mode on the album
	 * grid, then selection mode inside an album, then the album view itself. Returning false lets
	 * the caller finish the activity.
	 */
	final boolean handleBack() {
		// 无存储卡时列表未初始化
		if (photoGrid == null) {
			return false;
		}
		emptyView.setVisibility(View.GONE);
		// isShown tells which grid is visible, so only that grid's selection mode is cleared.
		if (photoGrid.isShown() && photoAdapter.isSelectionMode()) {
			bottomEditBox.showNormalBar();
			photoAdapter.hideCheckboxes();
			return true;
		}
		if (albumView.isShown() && albumAdapter.isSelectionMode()) {
			bottomEditBox.showNormalBar();
			albumAdapter.hideCheckboxes();
			return true;
		}
		// Leaving a non-selecting album view goes back to the album grid and refreshes that
		// album's tile.
		if (albumView.isShown() && !albumAdapter.isSelectionMode()) {
			albumView.setVisibility(View.GONE);
			photoGrid.setVisibility(View.VISIBLE);
			updateAlbumItem(lastClickedView); // 回来时刷新显示图片数量
			return true;
		}
		return false;
	}
}
