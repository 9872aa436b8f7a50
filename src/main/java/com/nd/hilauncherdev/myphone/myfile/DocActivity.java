/*
 * Lists document files and lets the user open, sort, select and delete them. The paths come either
 * from a "docList" string list in the launching intent or from a FileScanner scan. loadFiles fills
 * fileList on a background thread and posts MSG_REFRESH. The main-thread handler then sorts the
 * list with the current comparator, gives it to DocListAdapter, updates the summary and sets
 * dataLoaded. The header sort menu swaps the comparator and posts the same message again. Edit
 * mode is driven through the BottomEditBoxLayout listener, and deletion runs in a DocDeleteTask
 * after a confirmation dialog.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;
import com.nd.hilauncherdev.myphone.myfile.scan.FileScanListener;
import com.nd.hilauncherdev.myphone.myfile.scan.FileScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class DocActivity extends PluginActivity {
	/**
	 * Handler message code that re-sorts fileList and pushes it to the adapter; it is sent after
	 * loading and after each sort-menu choice.
	 */
	static final int MSG_REFRESH = 1;
	
	private MyphoneContainer container;
	
	private View contentView;
	
	View loadingView;
	View emptyView;
	private TextView summaryText;
	
	private ListView listView;
	DocListAdapter adapter;
	
	/**
	 * Holds IconEntry items built by buildFileItems; it is filled from a background thread and
	 * read by the main-thread handler.
	 */
	List fileList;
	/**
	 * Turns true after the first handled MSG_REFRESH; the sort menu and onEnterEditMode check it,
	 * so they do nothing until a load has finished.
	 */
	boolean dataLoaded;
	
	Comparator comparator;
	PopupWindow popupMenu;
	
	BottomEditBoxLayout bottomBar;
	
	FileScanner fileScanner;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFields();
		setupContainer();
		setupContent();
	}
	
	private void initFields() {
		// Must run before setContentView, which setupContent calls afterwards; the platform
		// rejects feature requests made after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		container = new MyphoneContainer(context);
		adapter = new DocListAdapter(this);
		fileList = new ArrayList();
		dataLoaded = false;
		comparator = new DateComparator(this);
		fileScanner = new FileScanner();
	}
	
	private void setupContainer() {
		contentView = LayoutInflater.from(context).inflate(R.layout.file_list_layout, null);
		container.setContent(this.getString(R.string.docs), contentView, 0);
		
		container.setHeaderClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header acts as a back button: it first leaves edit mode, and finishes the
				// activity only when not editing.
				if (adapter.editMode) {
					exitEditMode();
				} else {
					DocActivity.this.finish();
				}
			}
		});
		container.setHeaderIcon(0);
		container.setHeaderButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sort menu is ignored until a load has finished with at least one file.
				if (!dataLoaded || fileList == null || fileList.size() == 0) {
					return;
				}
				
				// The popup is built lazily on first use and reused afterwards, so the comparator
				// listeners are created once.
				if (popupMenu == null) {
					// The labels come from a comma-separated string and map by position to date,
					// name, size and folder sorting; a label beyond the fourth would get no
					// listener, because createPopupMenu attaches one only when the array is long
					// enough.
					String[] menuText = DocActivity.this.getString(R.string.popup_menu_items).split(",");
					View.OnClickListener[] listeners = new View.OnClickListener[] {
						new View.OnClickListener(){
							public void onClick(View v) {
								comparator = new DateComparator(DocActivity.this);
								// Re-sorting goes through the handler, so it follows the same
								// sort-and-refresh path as the initial load.
								handler.sendEmptyMessage(MSG_REFRESH);
								DocActivity.this.popupMenu.dismiss();
							}
						},
						new View.OnClickListener() {
							public void onClick(View v) {
								comparator = new NameComparator(DocActivity.this);
								handler.sendEmptyMessage(MSG_REFRESH);
								DocActivity.this.popupMenu.dismiss();
							}
						},
						new View.OnClickListener() {
							public void onClick(View v) {
								comparator = new SizeComparator(DocActivity.this);
								handler.sendEmptyMessage(MSG_REFRESH);
								DocActivity.this.popupMenu.dismiss();
							}
						},
						new View.OnClickListener() {
							public void onClick(View v) {
								comparator = new FolderComparator(DocActivity.this);
								handler.sendEmptyMessage(MSG_REFRESH);
								DocActivity.this.popupMenu.dismiss();
							}
						}
					};
					popupMenu = createPopupMenu(context, 0, menuText, listeners);
				}
				
				popupMenu.showAsDropDown(v);
			}
		});
	}
	
	private void setupContent() {
		// The empty view is created before the storage check so it can still be shown when the
		// rest of the list setup is skipped.
		emptyView = DialogHelper.createEmptyView(this, contentView.findViewById(R.id.list_container_id), 0, R.string.app_managent_sys_app_empty);
		setContentView(container);
		// When storage is not ready, the method returns early: the list, bottom bar, loading view
		// and summary are never bound, and no load starts.
		if (!DeviceUtils.isStorageReady()) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		
		loadingView = DialogHelper.createLoadingView(context, contentView.findViewById(R.id.list_container_id), 1);
		
		listView = (ListView) contentView.findViewById(R.id.file_list);
		bottomBar = (BottomEditBoxLayout) contentView.findViewById(R.id.bottom_bar);
		listView.setAdapter(adapter);
		
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		
		summaryText = (TextView) contentView.findViewById(R.id.files_summary);
		summaryText.setVisibility(View.GONE);
		
		bindListClick();
		bindBottomBar();
		loadFiles();
	}
	
	private void bindBottomBar() {
		// Passing false makes the bar's edit entry call only onEnterEditMode, so this listener
		// decides whether the edit bar appears; a list with no docs never enters edit mode.
		bottomBar.setListener(new EditModeListener() {
			@Override
			public void onEnterEditMode() {
				if (dataLoaded && adapter.docs != null && adapter.docs.size() != 0) {
					bottomBar.showEditBar();
					bottomBar.setNormalMode(true);
					adapter.enterEditMode();
				}
			}
			
			@Override
			public void onSelectAll() {
				// With nothing to select, the select-all icon is reset to unselected instead.
				if (adapter.docs == null || adapter.docs.size() == 0) {
					bottomBar.setNormalMode(true);
				} else {
					// Clearing first keeps each doc in the selection once, even if some were
					// already selected.
					adapter.selectedDocs.clear();
					adapter.selectedDocs.addAll(adapter.getDocs());
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onDeselectAll() {
				adapter.selectedDocs.clear();
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onDelete() {
				confirmDelete(adapter);
			}

			@Override
			public void onExitEditMode() {
				exitEditMode();
			}
		}, false);
	}
	
	/**
	 * Shared by the header, the done button, the back key and an empty refresh; it restores the
	 * normal bar and the adapter's normal mode together.
	 */
	final void exitEditMode() {
		bottomBar.showNormalBar();
		adapter.exitEditMode();
	}
	
	private void bindListClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = ((Adapter) parent.getAdapter()).getItem(position);
				if (obj instanceof IconEntry) {
					IconEntry item = (IconEntry) obj;
					if (adapter.editMode) {
						
						// A tap in edit mode toggles the entry's membership in the selection.
						if (!adapter.selectedDocs.contains(item)) {
							adapter.selectedDocs.add(item);
						} else {
							adapter.selectedDocs.remove(item);
						}
						adapter.notifyDataSetChanged();
						
						// The select-all icon shows selected only when every row is selected: with
						// 5 rows, 3 selected resets it and 5 selected sets it.
						if (adapter.getCount() == 0 || adapter.getCount() != adapter.selectedDocs.size()) {
							bottomBar.setNormalMode(true);
						} else {
							bottomBar.setSelectingAll(true);
						}
						
					} else {
						Intent intent = null;
						try {
							intent = new Intent(Intent.ACTION_VIEW);
							// The MIME type comes from the stored extension; any exception thrown
							// while building or starting the view intent ends in a short toast.
							intent.setDataAndType(Uri.fromFile(new File(item.path)), fileScanner.getMimeType(item.extension));
							context.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(context, R.string.compressed_open_fail, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}
	
	private void loadFiles() {
		fileList.clear();
		// The intent extra is read on the main thread before the work moves to the background.
		final ArrayList docList = getIntent().getStringArrayListExtra("docList");
		
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				// An explicit list is used as given; otherwise a full scan runs. Either way, only
				// paths of existing files become entries.
				if (docList != null) {
					fileList.addAll(buildFileItems(docList));
					handler.sendEmptyMessage(MSG_REFRESH);
				} else {
					fileScanner.scan(new FileScanListener() {
						public void onScanFinished(List scanned, List docPaths) {
							// Only the scan's second list, the doc paths, is used here.
							fileList.addAll(buildFileItems(docPaths));
							handler.sendEmptyMessage(MSG_REFRESH);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Created during activity construction, so the handler is bound to the main thread's looper
	 * and handleMessage touches views safely.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception during a refresh is caught and dropped, and dataLoaded is then left
			// unchanged.
			try {
				switch (msg.what) {
					case MSG_REFRESH:
						loadingView.setVisibility(View.GONE);
						// For an empty result the adapter is not updated: edit mode is left and
						// the empty view is shown.
						if (fileList != null && fileList.size() > 0) {
							Collections.sort(fileList, comparator);
							adapter.setDocs(fileList);
							adapter.notifyDataSetChanged();
						} else {
							if (adapter.editMode) {
								exitEditMode();
							}
							emptyView.setVisibility(View.VISIBLE);
						}
						updateSummary();
						dataLoaded = true;
						break;
				}
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Returns an empty list for null input. A path whose file no longer exists is skipped; each
	 * kept entry gets the default icon, modified date, byte size with its formatted text, path and
	 * extension.
	 */
	private List buildFileItems(List paths) {
		List sdcardItems = new ArrayList();
		if (paths != null) {
			for (Object path : paths) {
				File file = new File((String) path);
				if (!file.exists()) {
					continue;
				}
				
				IconEntry item = new IconEntry();
				item.icon = context.getResources().getDrawable(R.drawable.ic_app_def);
				item.fileName = getFileName((String) path);
				item.dateText = DateFormat.format("yyyy-MM-dd kk:mm:ss", file.lastModified()).toString();
				item.size = file.length();
				item.summary = Formatter.formatFileSize(context, item.size);
				item.path = (String) path;
				item.extension = getFileExtension(item.fileName);
				
				sdcardItems.add(item);
			}
			return sdcardItems;
		}
		return sdcardItems;
	}
	
	private String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// For example, "/sdcard/docs/a.txt" gives "a.txt"; a path without a slash is returned
		// whole, since lastIndexOf gives -1.
		return path.substring(path.lastIndexOf("/") + 1);
	}
	
	private String getFileExtension(String filename) {
		if (filename == null) {
			return "";
		}
		// The result keeps the dot, taken from the last one: "report.pdf" gives ".pdf" and
		// "a.tar.gz" gives ".gz".
		return filename.substring(filename.lastIndexOf("."));
	}
	
	final void updateSummary() {
		summaryText.setVisibility(View.VISIBLE);

		int count = 0;
		long totalSize = 0;
		if (fileList != null) {
			// Counts and sums the whole fileList rather than the adapter, so the summary reflects
			// the last loaded list.
			for (int i = 0; i < fileList.size(); i++) {
				totalSize += ((IconEntry) fileList.get(i)).size;
				count++;
			}
		}
		
		summaryText.setText(getString(R.string.summary_items, count, Formatter.formatFileSize(context, totalSize)));
	}
	
	private void confirmDelete(final DocListAdapter docAdapter) {
		// With nothing selected, only a toast is shown and no dialog opens.
		if (docAdapter.selectedDocs == null || docAdapter.selectedDocs.size() == 0) {
			Toast.makeText(context, R.string.doc_no_file_deleted, Toast.LENGTH_SHORT).show();
		} else {
			DialogHelper.createConfirmDialog(context,
					getString(R.string.dialog_delete_title),
					getString(R.string.confirm_delete, docAdapter.selectedDocs.size()),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Deletion and its UI refresh are left to DocDeleteTask; the dialog
							// has no negative-button listener.
							new DocDeleteTask(DocActivity.this, docAdapter).execute(new Void[0]);
						}
					}, null).show();
		}
	}
	
	/**
	 * Returns false only when an exception is thrown; a missing file, or a delete() call that
	 * returns false, still yields true.
	 */
	final boolean deleteDocFile(String path) {
		try {
			File deleteFile = new File(path);
			if (deleteFile.exists()) {
				deleteFile.delete();
			}
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Non-cancelable horizontal progress dialog whose maximum is set by the caller.
	 */
	public static ProgressDialog createProgressDialog(Context context, String title, int maxProgress) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(maxProgress);
		dialog.setCancelable(false);
		
		return dialog;
	}
	
	/**
	 * Returns null when popupItems is null. The width starts at 100dp, grows to the widest
	 * measured label, then is scaled by 1.5; for example, if 100dp is 200px and the widest label
	 * is 120px, the popup is 300px wide. The measured width leaves out padding.
	 */
	public static PopupWindow createPopupMenu(Context context, int backgroundResource, String[] popupItems, View.OnClickListener[] popupListeners) {
		if (popupItems != null) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// A zero or negative resource id falls back to the default menu background.
			linearLayout.setBackgroundResource(backgroundResource > 0 ? backgroundResource : R.drawable.folder_menu_background);
			int popupWidth = DisplayUtils.dpToPx(context, 100.0F);

			for (int i = 0; i < popupItems.length; ++i) {
				String popupItem = popupItems[i];
				TextView textView = new TextView(context);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				textView.setText(popupItem);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.list_selected_holo_d);
				int padding = DisplayUtils.dpToPx(context, 10.0F);
				textView.setPadding(padding, padding, padding, padding);
				linearLayout.addView(textView);

				// Dividers go only between items, so n items get n - 1 dividers.
				if (i != popupItems.length - 1) {
					ImageView divider = new ImageView(context);
					divider.setBackgroundResource(R.drawable.folder_menu_item_divider);
					divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					linearLayout.addView(divider);
				}

				int width = (int) textView.getPaint().measureText(popupItem);
				if (popupWidth < width) {
					popupWidth = width;
				}

				if (popupListeners != null && popupListeners.length >= i + 1)
					textView.setOnClickListener(popupListeners[i]);
			}
			PopupWindow popup = new PopupWindow(linearLayout, (int) (popupWidth * 1.5f) , LayoutParams.WRAP_CONTENT);
			// A non-null background is set together with outside touchability so that a touch
			// outside the popup can dismiss it.
			popup.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
			popup.setOutsideTouchable(true);
			return popup;
		}
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// In edit mode, back is consumed to leave edit mode; otherwise it is handled
				// normally.
				if (adapter.editMode) {
					exitEditMode();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any refresh still queued and asks the scanner to stop once the activity is gone.
		handler.removeMessages(MSG_REFRESH);
		fileScanner.setCancelled(true);
	}
}
