/*
 * Shows a storage summary: used and free external storage, plus a count and total size for six
 * categories (music, photos, videos, themes, file history and documents), each also drawn as a
 * segment of one percent bar. After onCreate fills in placeholder text, worker threads query each
 * category when storage is mounted. They add up the sizes of listed files that still exist and
 * post {count, bytes} arrays to the main-thread handler under codes 1 to 6. The handler rewrites
 * that category's row and replaces its bar segment, using totalBytes as the shared denominator.
 * Returning to the screen reruns the counts in the background, and each row launches a category
 * screen or an outside activity.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.core.view.PercentSegment;
import com.nd.hilauncherdev.core.view.PercentTextView;
import com.nd.hilauncherdev.core.view.PercentView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.config.AppConfig;
import com.nd.hilauncherdev.myphone.myfile.model.Album;
import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;
import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.myfile.model.Song;
import com.nd.hilauncherdev.myphone.myfile.model.VideoItem;
import com.nd.hilauncherdev.myphone.myfile.scan.FileScanListener;
import com.nd.hilauncherdev.myphone.myfile.scan.FileScanner;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaQuery;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;
import com.nd.hilauncherdev.myphone.myfile.scan.StorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

// 我的文件页面
public class MyFileActivity extends PluginActivity implements
		View.OnClickListener {

	/**
	 * Set to the activity itself in initState; used by the worker threads and by Formatter.
	 */
	Context context;
	/**
	 * True until the first onResume, so the resume right after onCreate does not start a second
	 * round of scans.
	 */
	private boolean firstResume;
	/**
	 * Set by the document scan worker when the history query returns nothing; only initState sets
	 * it back to false.
	 */
	boolean noDocs;
	/**
	 * False while startDocScan runs and true once the scanner has delivered documents; filterDocs
	 * and the doc-change broadcast both check it.
	 */
	boolean docsLoaded;
	/**
	 * Starts at 1, and refreshStorageInfo turns a reported 0 into 1, so toPercent never divides by
	 * zero.
	 */
	long totalBytes = 1;
	/**
	 * Cleared by the refresh worker when it starts and set again when it ends, so scheduleRefresh
	 * does not queue a second refresh while one runs.
	 */
	boolean refreshEnabled = true;
	/**
	 * Document list set by the scanner callback. filterDocs prunes it, onClick copies it and
	 * onDestroy clears it, each while holding the activity's lock.
	 */
	ArrayList<String> docPaths;
	/**
	 * Passed to queryThemePaths, and the value "-1" adds one extra theme in countThemes.
	 */
	private String sceneId = "-1";
	/**
	 * Keyed by message code, so a later result for a category replaces that category's segment
	 * instead of adding another.
	 */
	private SparseArray<PercentSegment> segments = new SparseArray<PercentSegment>();

	private MyphoneContainer container;
	private View contentView;
	private View musicEntry;
	private View photoEntry;
	private View videoEntry;
	private View themeEntry;
	private View cleanerEntry;
	private View docEntry;
	private TextView totalText;
	private TextView freeText;
	private PercentView storageBar;
	PercentTextView musicText;
	PercentTextView photoText;
	PercentTextView videoText;
	PercentTextView themeText;
	PercentTextView historyText;
	PercentTextView docText;
	TextView musicCountText;
	TextView photoCountText;
	TextView videoCountText;
	TextView themeCountText;
	TextView historyCountText;
	TextView docCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so the static config holds the package name and base dir before countThemes
		// or the theme and cleaner launches read them.
		loadAppConfig();
		// Must come before initViews: it creates the container that initViews fills and requests a
		// window feature, which has to happen before setContentView.
		initState();
		initViews();
		// Placeholders are shown first, and refreshStorageInfo and the handler overwrite them once
		// real sizes arrive.
		bindTexts();
		checkStorageAndLoad();
		// Runs even when checkStorageAndLoad returned early, so the receiver is registered on
		// every path; onDestroy unregisters it unconditionally.
		bindClicks();
	}

	private void initState() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		this.firstResume = true;
		this.noDocs = false;
		container = new MyphoneContainer(context);

		// A missing or empty extra becomes "-1", which is also the case that adds the extra theme
		// in countThemes.
		this.sceneId = getIntent().getStringExtra("scene_id");
		if (this.sceneId == null || this.sceneId.equals("")) {
			this.sceneId = "-1";
		}
	}

	private void loadAppConfig() {
		// An extra that is missing from the intent arrives here as null.
		AppConfig.setPackageName(getIntent().getStringExtra("package_name"));
		AppConfig.setBaseDirShort(getIntent().getStringExtra("base_dir_short"));
	}

	private void initViews() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.framework_myfile_mian_view, null);
		container.setContent(getResources().getString(R.string.title_my_file),
				contentView, 0);
		// Tapping the container header closes the screen.
		container.setHeaderClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(container);
		this.musicEntry = contentView.findViewById(R.id.view_music);
		this.photoEntry = contentView.findViewById(R.id.view_photo);
		this.videoEntry = contentView.findViewById(R.id.view_video);
		this.themeEntry = contentView.findViewById(R.id.view_theme);
		// The history row is wired to the cleaner launch in onClick.
		this.cleanerEntry = contentView.findViewById(R.id.view_history);
		this.docEntry = contentView.findViewById(R.id.view_doc);
		// The layout numbers item1 to item6 follow the handler codes: music, photo, video, theme,
		// history, doc.
		this.musicCountText = (TextView) contentView
				.findViewById(R.id.text_name_item1);
		this.photoCountText = (TextView) contentView
				.findViewById(R.id.text_name_item2);
		this.videoCountText = (TextView) contentView
				.findViewById(R.id.text_name_item3);
		this.themeCountText = (TextView) contentView
				.findViewById(R.id.text_name_item4);
		this.historyCountText = (TextView) contentView
				.findViewById(R.id.text_name_item5);
		this.docCountText = (TextView) contentView
				.findViewById(R.id.text_name_item6);
		this.storageBar = (PercentView) contentView
				.findViewById(R.id.view_storage_bar);
		this.totalText = (TextView) contentView.findViewById(R.id.text_total);
		this.freeText = (TextView) contentView.findViewById(R.id.text_remain);
		this.musicText = (PercentTextView) contentView
				.findViewById(R.id.text_ptv_item1);
		this.photoText = (PercentTextView) contentView
				.findViewById(R.id.text_ptv_item2);
		this.videoText = (PercentTextView) contentView
				.findViewById(R.id.text_ptv_item3);
		this.themeText = (PercentTextView) contentView
				.findViewById(R.id.text_ptv_item4);
		this.historyText = (PercentTextView) contentView
				.findViewById(R.id.text_ptv_item5);
		this.docText = (PercentTextView) contentView
				.findViewById(R.id.text_ptv_item6);
	}

	private void bindTexts() {
		// The same placeholder is used for every size until a real value is posted.
		String spaceSize = getString(R.string.distance_sding);
		totalText.setText(String.format(
				getString(R.string.myfile_summary_total), spaceSize));
		freeText.setText(String.format(
				getString(R.string.myfile_summary_remain), spaceSize));
		// Each icon here uses the same drawable id the handler later gives that category's bar
		// segment, so a row and its segment share a color.
		musicText.setIconText(
				String.format(getString(R.string.summary_usage_music),
						spaceSize), getResources().getDrawable(
						R.drawable.color_file_icon3));
		photoText.setIconText(
				String.format(getString(R.string.summary_usage_photo),
						spaceSize), getResources().getDrawable(
						R.drawable.color_file_icon7));
		videoText.setIconText(
				String.format(getString(R.string.summary_usage_video),
						spaceSize), getResources().getDrawable(
						R.drawable.color_file_icon11));
		themeText.setIconText(
				String.format(getString(R.string.summary_usage_theme),
						spaceSize), getResources().getDrawable(
						R.drawable.color_file_icon9));
		historyText.setIconText(
				String.format(getString(R.string.summary_usage_history),
						spaceSize), getResources().getDrawable(
						R.drawable.color_file_icon2));
		docText.setIconText(
				String.format(getString(R.string.summary_usage_doc), spaceSize),
				getResources().getDrawable(R.drawable.color_file_icon10));
	}

	private void bindClicks() {
		this.musicEntry.setOnClickListener(this);
		this.photoEntry.setOnClickListener(this);
		this.videoEntry.setOnClickListener(this);
		this.themeEntry.setOnClickListener(this);
		this.cleanerEntry.setOnClickListener(this);
		this.docEntry.setOnClickListener(this);
		this.storageBar.setOnClickListener(this);
		IntentFilter filter = new IntentFilter(
				"com.nd.hilauncherdev.myphone.myfile.DOC_CHANGE");
		filter.addAction("com.nd.android.pandahome.THEME_INFO");
		this.registerReceiver(this.receiver, filter);
	}

	private void checkStorageAndLoad() {
		// With storage unmounted, no scan runs and the rows keep their placeholders; a later
		// onResume can still schedule a refresh.
		if (!DeviceUtils.isExternalStorageMounted()) {
			Toast.makeText(context, R.string.message_storage_unmount,
					Toast.LENGTH_LONG).show();
			return;
		}
		refreshStorageInfo();
		startDocScan();
		startMediaScan();
	}

	final void refreshStorageInfo() {
		try {
			// Used space is total minus available. For example, total 8,000,000,000 and available
			// 2,000,000,000 give 6,000,000,000 used and a bar at 75. Any exception leaves the
			// earlier texts in place.
			long availableBytes = StorageInfo.getAvailableBytes();
			this.totalBytes = StorageInfo.getTotalBytes();
			this.totalBytes = totalBytes == 0 ? 1 : totalBytes;

			this.totalText
					.setText(String.format(
							getString(R.string.myfile_summary_total),
							Formatter.formatFileSize(context,
									totalBytes - availableBytes)));
			this.freeText
					.setText(String.format(
							getString(R.string.myfile_summary_remain),
							Formatter.formatFileSize(context, availableBytes)));
			this.storageBar.setPercent(toPercent(totalBytes - availableBytes,
					totalBytes));
		} catch (Exception e) {
		}
	}

	private void startDocScan() {
		this.docsLoaded = false;
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {
				// The null or empty check below also keeps the loop from touching a null list.
				List<String> paths = MediaQuery.queryFileHistory(context);
				if (paths == null || paths.size() == 0)
					noDocs = true;
				long bytes = 0;
				long count = 0;
				if (!noDocs) {
					for (String path : paths) {
						File file = new File(path);
						if (file.exists()) {
							bytes += file.length();
							count++;
						}
					}
					// The history row is posted now when the history query found entries;
					// otherwise the scanner's history list fills it in later.
					postResult(5, new long[] { count,
							bytes });
				}
				// Copied into a final local so the anonymous listener reads the value as it was
				// when the scan started.
				final boolean hasNoDocs = noDocs;
				new FileScanner().scan(new FileScanListener() {

					@Override
					public void onScanFinished(List<String> history,
							List<String> docs) {
						if (hasNoDocs) {
							long bytes = 0;
							long count = 0;
							for (String path : history) {
								File file = new File(path);
								if (file.exists()) {
									bytes += file.length();
									count++;
								}
							}
							postResult(5, new long[] {
									count, bytes });
						}
						long bytes = 0;
						long count = 0;
						for (String path : docs) {
							File file = new File(path);
							if (file.exists()) {
								bytes += file.length();
								count++;
							}
						}
						// Requires the scanner to return an ArrayList; any other List type throws
						// ClassCastException here, and then docsLoaded is not set.
						docPaths = (ArrayList<String>) docs;
						postResult(6, new long[] { count, bytes });
						// Set after posting, so filterDocs and the doc-change broadcast keep their
						// pre-scan behavior until the list is stored.
						docsLoaded = true;
					}
				});
			}
		});
	}

	/**
	 * Runs on its own worker next to startDocScan. History is left to the document scan, and
	 * filterDocs returns early here unless that scan has already finished.
	 */
	private void startMediaScan() {
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {
				countMusic();
				countPhotos();
				countVideos();
				countThemes();
				filterDocs();
			}
		});
	}

	private void postResult(int msg, long[] data) {
		// The handler was created on the main thread, so every update below touches views only on
		// that thread.
		Message message = Message.obtain();
		message.what = msg;
		message.obj = data;
		handler.sendMessage(message);
	}

	/**
	 * Divides by the totalBytes field using integer arithmetic before rounding. For example, part
	 * 250 with totalBytes 1000 gives 100*250/1000 = 25, and part 1 with totalBytes 3 gives 33.
	 */
	private int toPercent(long part, long total) {
		return Math.round(100 * part / totalBytes);
	};

	/**
	 * Passes the whole segment array to the bar after each update, so it redraws all categories
	 * posted so far.
	 */
	final void addSegment(int segId, int percent, Drawable drawable) {
		putSegment(segId, percent, drawable);
		storageBar.setSegments(segments);
	}

	private void putSegment(int segId, int percent, Drawable drawable) {
		PercentSegment seg = new PercentSegment();
		seg.percent = percent;
		seg.drawable = drawable;
		segments.put(segId, seg);
	}

	/**
	 * Synchronized on the activity, the same lock onClick and onDestroy use. It does nothing until
	 * the scanner has stored a non-empty list. For example, three stored paths with one file
	 * deleted since give count 2 and the sum of the two remaining sizes.
	 */
	final synchronized void filterDocs() {
		if (docPaths == null || docPaths.size() <= 0
				|| docsLoaded == false) {
			return;
		}
		List<String> paths = new ArrayList<String>();
		long bytes = 0;
		int count = 0;
		for (String path : docPaths) {
			File file = new File(path);
			if (file.exists()) {
				bytes += file.length();
				count++;
				paths.add(path);
			}
		}
		// The list is pruned in place rather than replaced, so onClick's copy for DocActivity now
		// holds only files that still exist.
		this.docPaths.clear();
		this.docPaths.addAll(paths);
		postResult(6, new long[] { count, bytes });
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		// The views are matched by identity against the entry fields set in initViews.
		if (v == this.musicEntry) {
			i = new Intent(context, MusicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch(i);
		} else if (v == this.photoEntry) {
			i = new Intent(context, PhotoActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch(i);
		} else if (v == this.videoEntry) {
			i = new Intent(context, VideoActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch(i);
		} else if (v == this.themeEntry) {
			// Targets a class inside the package named by AppConfig.packageName and flags the
			// launch with myfile_open.
			i = new Intent();
			i.setAction("nd.pandahome.THEME_MANAGE_ACTION");
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("myfile_open", true);
			i.setClassName(AppConfig.packageName,
					"com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity");
			launch(i);
		} else if (v == this.cleanerEntry) {
			i = new Intent();
			i.setAction("com.android.nd.plugin.action.mycleanerapk");
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClassName(AppConfig.packageName,
					"com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity");
			launch(i);
		} else if (v == this.docEntry) {
			i = new Intent(context, DocActivity.class);
			// docPaths may still be null while the scan is running, so DocActivity then receives
			// no list. It is copied under filterDocs' lock, so a refresh cannot rewrite it meanwhile.
			synchronized (this) {
				i.putStringArrayListExtra("docList", docPaths == null ? null : new ArrayList<String>(docPaths));
			}
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch(i);
		} else if (v == this.storageBar) {
			// The storage bar opens the system storage settings screen.
			i = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch(i);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has already started the scans, so only later resumes refresh.
		if (this.firstResume) {
			this.firstResume = false;
		} else {
			scheduleRefresh();
		}
	}

	// 在后台重新统计各类文件信息
	private void scheduleRefresh() {
		if (this.refreshEnabled) {
			// Unlike the first load, this also runs countHistory and only prunes the stored
			// document list, without running the scanner again.
			ThreadUtils.execute(new Runnable() {
				@Override
				public void run() {
					refreshEnabled = false;
					countMusic();
					countPhotos();
					countVideos();
					countHistory();
					countThemes();
					filterDocs();
					// refreshStorageInfo writes to views, so it is posted to the main thread.
					// refreshEnabled is set again right after posting, not after that update has
					// run.
					handler.post(new Runnable() {

						@Override
						public void run() {
							refreshStorageInfo();
						}
					});
					refreshEnabled = true;
				}
			});
		}
	}

	/**
	 * Walks each album's songs and counts only files that exist. An exception drops the message,
	 * so the row keeps its previous value.
	 */
	final void countMusic() {
		try {
			long bytes = 0;
			int count = 0;
			for (Album album : MediaQuery.queryAudio(context)) {
				for (Song song : album.songs) {
					File file = new File(song.path);
					if (file.exists()) {
						bytes += file.length();
						count++;
					}
				}
			}
			postResult(1, new long[] { count, bytes });
		} catch (Exception e) {
		}
	}

	/**
	 * Same pattern as countMusic, run over image folders and posted under code 2.
	 */
	final void countPhotos() {
		try {
			long bytes = 0;
			int count = 0;
			for (ImageFolder folder : MediaQuery.queryImages(context)) {
				for (ImageItem image : folder.images) {
					File file = new File(image.path);
					if (file.exists()) {
						bytes += file.length();
						count++;
					}
				}
			}
			postResult(2, new long[] { count, bytes });
		} catch (Exception e) {
		}
	}

	/**
	 * Same existence check on a flat video list, posted under code 3.
	 */
	final void countVideos() {
		try {
			List<VideoItem> videos = MediaQuery.queryVideo(context);
			long bytes = 0;
			int count = 0;
			for (VideoItem video : videos) {
				File file = new File(video.path);
				if (file.exists()) {
					bytes += file.length();
					count++;
				}
			}
			postResult(3, new long[] { count, bytes });
		} catch (Exception e) {
		}
	}

	final void countHistory() {
		try {
			List<String> paths = MediaQuery.queryFileHistory(context);
			// An empty history posts zeros so the row resets. During the first load an empty
			// history posts nothing until the scanner callback runs.
			if (paths == null || paths.size() == 0) {
				postResult(5, new long[] { 0, 0 });
				return;
			}
			long bytes = 0;
			int count = 0;
			for (String path : paths) {
				File file = new File(path);
				if (file.exists()) {
					bytes += file.length();
					count++;
				}
			}
			postResult(5, new long[] { count, bytes });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void countThemes() {
		try {
			long bytes = 0;

			// The paths are relative and are joined to AppConfig.baseDir below. Sizes come from
			// MediaUtils.getFileSize rather than File.length.
			List<String> paths = MediaQuery.queryThemePaths(context, sceneId);
			int count = 0;

			for (int i = 0; i < paths.size(); i++) {
				String path = paths.get(i);
				path = AppConfig.baseDir + path;
				File file = new File(path);
				if (file.exists()) {
					bytes += MediaUtils.getFileSize(path);
					count++;
				}
			}

			// sceneId为-1时额外计入一个主题及20KB大小
			if (sceneId != null && sceneId.equals("-1")) {
				bytes += 1024 * 20;
				count++;
			}

			postResult(4, new long[] { count, bytes });
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.nd.hilauncherdev.myphone.myfile.DOC_CHANGE")) {
				// A broadcast document summary is shown only until the scanner result is stored,
				// and later ones are ignored. A missing docData extra arrives as null, which the
				// handler turns into zeros.
				if (!docsLoaded) {
					long[] data = intent.getLongArrayExtra("docData");
					postResult(6, data);
				}
			} else if (intent.getAction().equals(
					"com.nd.android.pandahome.THEME_INFO")) {
				// The theme-info action closes this screen; the finish call is posted through the
				// handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued updates and unregisters the receiver before the executor is shut down and
		// the lists are cleared.
		cancelMessages();
		MediaQuery.shutdownExecutor();
		// Under filterDocs' lock, so a refresh still filtering on a worker finishes first.
		synchronized (this) {
			if (docPaths != null) {
				docPaths.clear();
				docPaths = null;
			}
		}
		if (segments != null) {
			segments.clear();
		}
	}

	private void cancelMessages() {
		// Drops every pending result code so no queued update runs against views of a destroyed
		// activity.
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		this.handler.removeMessages(3);
		this.handler.removeMessages(4);
		this.handler.removeMessages(5);
		this.handler.removeMessages(6);
		this.unregisterReceiver(this.receiver);
	}

	// 消息: 1音乐 2图片 3视频 4主题 5历史 6文档，obj为{数量, 字节数}
	Handler handler = new Handler() {
		// Every case follows one pattern: a null obj becomes {0, 0}, the count is shown in
		// parentheses, the size is formatted for the row text, and the segment is replaced. Any
		// exception is swallowed, leaving that row unchanged.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1: {
					Drawable drawable = getResources().getDrawable(
							R.drawable.color_file_icon3);
					long[] data = msg.obj != null ? (long[]) msg.obj
							: new long[] { 0, 0 };
					long count = data[0];
					long bytes = data[1];
					musicCountText.setText("(" + count + ")");
					musicText.setIconText(String.format(
							getString(R.string.summary_usage_music), 
							Formatter.formatFileSize(context, bytes)), drawable);
					// The segment for code 1 uses the same icon drawable as the music row, so the
					// colors match.
					addSegment(1, toPercent(bytes, totalBytes), drawable);
					break;
				}
				case 2: {
					Drawable drawable = getResources().getDrawable(
							R.drawable.color_file_icon7);
					long[] data = msg.obj != null ? (long[]) msg.obj
							: new long[] { 0, 0 };
					long count = data[0];
					long bytes = data[1];
					photoCountText.setText("(" + count + ")");
					photoText.setIconText(String.format(
							getString(R.string.summary_usage_photo), 
							Formatter.formatFileSize(context, bytes)), drawable);
					addSegment(2, toPercent(bytes, totalBytes), drawable);
					break;
				}
				case 3: {
					Drawable drawable = getResources().getDrawable(
							R.drawable.color_file_icon11);
					long[] data = msg.obj != null ? (long[]) msg.obj
							: new long[] { 0L, 0L };
					long count = data[0];
					long bytes = data[1];
					videoCountText.setText("(" + count + ")");
					videoText.setIconText(String.format(
							getString(R.string.summary_usage_video), 
							Formatter.formatFileSize(context, bytes)), drawable);
					addSegment(3, toPercent(bytes, totalBytes),
							drawable);
					break;
				}
				case 4: {
					Drawable drawable = getResources().getDrawable(
							R.drawable.color_file_icon9);
					long[] data = msg.obj != null ? (long[]) msg.obj
							: new long[] { 0, 0 };
					long count = data[0];
					long bytes = data[1];
					themeCountText.setText("(" + count + ")");
					themeText.setIconText(String.format(
							getString(R.string.summary_usage_theme), 
							Formatter.formatFileSize(context, bytes)), drawable);
					addSegment(4, toPercent(bytes, totalBytes),
							drawable);
					break;
				}
				case 5: {
					Drawable drawable = getResources().getDrawable(
							R.drawable.color_file_icon2);
					long[] data = msg.obj != null ? (long[]) msg.obj
							: new long[] { 0, 0 };
					long count = data[0];
					long bytes = data[1];
					historyCountText.setText("(" + count + ")");
					historyText.setIconText(String.format(
							getString(R.string.summary_usage_history), 
							Formatter.formatFileSize(context, bytes)), drawable);
					addSegment(5, toPercent(bytes, totalBytes),
							drawable);
					break;
				}
				case 6: {
					Drawable drawable = getResources().getDrawable(
							R.drawable.color_file_icon10);
					long[] data = msg.obj != null ? (long[]) msg.obj
							: new long[] { 0, 0 };
					long count = data[0];
					long bytes = data[1];
					docCountText.setText("(" + count + ")");
					docText.setIconText(String.format(
							getString(R.string.summary_usage_doc), 
							Formatter.formatFileSize(context, bytes)), drawable);
					addSegment(6, toPercent(bytes, totalBytes),
							drawable);
					break;
				}
				}
			} catch (Exception e) {
			}
		}
	};

	// 启动activity
	private void launch(Intent intent) {
		// A launch failure, such as no activity matching the intent, is caught and reported with a
		// short toast instead of crashing the screen.
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.toast_intent_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
}
