/*
 * Scans storage for large files on a worker thread and lists them so the user can pick some and
 * delete them. The same handler is passed to both the scanner and the result adapter. It reacts to
 * a found file (19), a progress value (15), the path being scanned (100), the end of the scan
 * (20), a finished delete (2) and a selection change (3). Deletion runs on a worker thread and
 * only then sends message 2, which prunes foundFiles and the adapter's selected set together. The
 * paused, notifyOnFinish and scanFinished flags decide what happens when the scan ends while the
 * user is away or the screen is closed.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.CleanResultAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheCleaner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheFileInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanGroup;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileHistoryDb;
import com.nd.hilauncherdev.myphone.mycleaner.cache.Notifier;
import com.nd.hilauncherdev.myphone.mycleaner.view.ProcessView;

import java.io.File;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class MyCleanerBigFileActivity extends PluginActivity {
    CacheCleaner scanner;
    private ListView listView;
    ProcessView processView;
    CleanResultAdapter adapter;
    /**
     * Files found so far. Filled only on the main thread by message 19, emptied by startScan and
     * pruned by message 2; the adapter is handed this same group each time.
     */
    CleanGroup foundFiles = new CleanGroup();
    Context context;
    /**
     * Sum of file.size over foundFiles, recomputed from zero on each updateSummary call.
     */
    private long totalSize;
    /**
     * Mirrors the container's select-all button. Reset to false after a scan ends and after a
     * delete, and recomputed whenever message 3 arrives.
     */
    boolean allSelected;
    MyphoneContainer container;
    View loadingView, emptyView;
    ProgressDialog progressDialog;
    /**
     * When true and the activity is paused as the scan ends, message 20 posts a notification.
     */
    boolean notifyOnFinish;
    /**
     * True between onPause and onResume, so the end of a scan can tell whether the user has left
     * this screen.
     */
    boolean paused;
    boolean scanFinished;
    private boolean cleanForDownloadTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must run first: setContentView needs container, and setupViews needs context and
        // adapter.
        initFields();
        setContentView(container);
        setupViews();
        // Started last, because the handler touches views that setupViews creates.
        startScan();
    }

    /**
     * Built during construction on the main thread, so worker threads reach the views only through
     * these messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 19:
                    // Message 19 carries one found file. The first one hides the loading view, and
                    // every later one re-binds the whole group to the adapter.
                    if (msg.obj != null && msg.obj instanceof CacheFileInfo) {
                        loadingView.setVisibility(View.GONE);
                        CacheFileInfo file = (CacheFileInfo) msg.obj;
                        foundFiles.add(file);
                        if (foundFiles == null || foundFiles.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems(foundFiles);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 15:
                    // The progress arrives as an object whose string form is an integer, e.g. 42
                    // or "42"; any other text would throw NumberFormatException here.
                    processView.setProgress(Integer.parseInt(msg.obj.toString()));
                    break;
                case 100:
                    if (!processView.isShown()) {
                        processView.setVisibility(View.VISIBLE);
                    }
                    // The scanned path is appended to the scanning label and replaces the previous
                    // text on each message.
                    processView.setText(getString(R.string.cacine_scanning) + msg.obj);
                    break;
                case 20:
                    // The scan is over. Setting scanFinished stops onDestroy from cancelling a
                    // scan that has already ended.
                    processView.setProgress(0);
                    scanFinished = true;
                    updateSummary();
                    loadingView.setVisibility(View.GONE);
                    adapter.setItems(foundFiles);
                    adapter.notifyDataSetChanged();
                    // The list was just rebuilt, so the select-all button starts off.
                    container.setSelected(false);
                    allSelected = false;
                    // Fires only when the user left before the scan ended. Tapping the
                    // notification reopens this activity, and onResume cancels it with the same id
                    // 688809.
                    if (paused && notifyOnFinish) {
                        Intent intent = new Intent(context, MyCleanerBigFileActivity.class);
                        Notifier.showNotification(context,
                                688809, intent,
                                getString(R.string.cache_clean_notification));

                    }
                    break;
                case 2:
                    // The selected set is removed from foundFiles before it is cleared; clearing
                    // first would leave the deleted files in the list.
                    foundFiles.removeAll(adapter.selected);
                    updateSummary();
                    adapter.selected.clear();
                    adapter.setItems(foundFiles);
                    adapter.notifyDataSetChanged();
                    // Closes the dialog that was shown just before the delete worker started.
                    progressDialog.dismiss();
                    onFilesChanged();
                    container.setSelected(false);
                    allSelected = false;
                    break;
                case 3:
                    // Example: 5 items with 5 selected turns select-all on; 5 with 4 selected
                    // turns it off; an empty list always turns it off.
                    int itemCount = adapter.getCount();
                    if (itemCount == 0 || itemCount != adapter.selected.size()) {//一个都没有或没都全部选中时
                        container.setSelected(false);
                        allSelected = false;
                    } else {//全选标记
                        container.setSelected(true);
                        allSelected = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initFields() {
        context = this;
        container = new MyphoneContainer(context);
        // The scanner gets the handler so its results reach the main thread as the messages
        // handled above.
        scanner = new CacheCleaner(context, handler);
        scanner.setShowProgress(true);
        scanner.setReportLargeFiles(true);
        adapter = new CleanResultAdapter(context, handler);
        progressDialog = AppManagerConfig.createProgressDialog(context, getString(R.string.cleaning_file_wait), false);
        notifyOnFinish = false;
        paused = false;
        scanFinished = false;
        cleanForDownloadTheme = getIntent().getBooleanExtra("clean_for_download_theme", false);
    }

    private void setupViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_process_listview, null);
        listView = (ListView) rootView.findViewById(R.id.process_list_view);
        processView = (ProcessView) rootView.findViewById(R.id.process_progress);
        // The loading view and the empty view are both placed in the datanull area; only one is
        // meant to be visible at a time.
        loadingView = DialogHelper.createLoadingView(context, rootView.findViewById(R.id.datanull), 1);
        String emptyString = getString(R.string.cacine_nullcache);
        emptyView = WarningViewInflater.createWarningView(MyCleanerBigFileActivity.this, rootView.findViewById(R.id.datanull), 1, emptyString);
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        container.setContent(getString(R.string.safe_big_file_clean), rootView, 0);

        container.addSelectableItems(new String[]{getString(R.string.appmanager_uninstall)},
                new int[]{R.drawable.phone_boot_ignore_btn},
                new View.OnClickListener[]{
                        new View.OnClickListener() {//清理文件
                            @Override
                            public void onClick(View view) {
                                // An empty list and an empty selection are checked in that order,
                                // each with its own toast, before any dialog is shown.
                                if (foundFiles.size() <= 0) {
                                    AppManagerConfig.showToast(context, getString(R.string.cacine_nullcache));
                                } else if (adapter.selected.size() <= 0) {
                                    AppManagerConfig.showToast(context, getString(R.string.cacine_files_no_selected));
                                } else {
                                    DialogHelper.createConfirmDialog(
                                            context, getString(R.string.cacine_alert_dialog_title_delete),
                                            getString(R.string.cacine_alert_dialog_msg_delete),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Shown before the worker starts and dismissed only
                                                    // when message 2 arrives.
                                                    progressDialog.show();
                                                    ThreadUtils.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The result of delete() is ignored, so message 2
                                                            // removes every selected entry from the list whether
                                                            // or not its file went away.
                                                            for (CacheFileInfo file : adapter.selected) {
                                                                File f = new File(file.path);
                                                                //如果文件不存在也要从快照中删除
                                                                if (f.exists()) {
                                                                    f.delete();
                                                                }
                                                                // Runs for every selected path, so the history entry
                                                                // is dropped even when the file was already gone.
                                                                FileHistoryDb.deletePath(context, file.path);
                                                            }
                                                            handler.sendEmptyMessage(2);
                                                        }
                                                    });

                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                // Cancel only closes the dialog; the selection is
                                                // kept.
                                                public void onClick(DialogInterface dialog, int which) {}
                                            }).show();
                                }
                            }
                        }
                },
                new View.OnClickListener() {//全选按钮
                    @Override
                    public void onClick(View v) {
                        // Does nothing on an empty list. Turning select-all on copies every
                        // adapter item into the selected set, and turning it off empties that set.
                        if (adapter.getCount() > 0) {
                            allSelected = !allSelected;
                            container.setSelected(allSelected);
                            if (allSelected) {
                                adapter.selected.clear();
                                adapter.selected.addAll(adapter.getItems());
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.selected.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        container.setSelectedState(true);//显示全选按钮
    }

    private void startScan() {
        // Cleared on the main thread before the worker starts, so a new scan never mixes with
        // earlier results.
        foundFiles.clear();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                scanner.refresh();
            }
        });
    }

    /**
     * Example: three files of 1, 2 and 3 MB give a count of 3 and totalSize of 6 MB, shown through
     * formatFileSize. An empty group instead hides the progress view and shows the empty view.
     */
    void updateSummary() {
        totalSize = 0;
        if (foundFiles.size() != 0) {
            for (CacheFileInfo file : foundFiles) {
                totalSize += file.size;
            }
            processView.setVisibility(View.VISIBLE);
            String summary = String.format(getString(R.string.cacine_tips),
                    foundFiles.size(), getString(R.string.cacine_unit),
                    Formatter.formatFileSize(context, totalSize));
            processView.setText(summary);
        } else {
            processView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The user is back, so a scan-finished notification with the same id is no longer needed.
        Notifier.cancelNotification(context, 688809);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A scan still running when the screen closes is told to stop; after message 20 this is
        // skipped.
        if (!scanFinished) {
            scanner.setCancelled(true);
        }
    }

    /**
     * Called after every completed delete; it has no body here.
     */
    void onFilesChanged() {}


    @Override
    public void finish() {
        super.finish();
        // Every exit path, including the header button, goes through finish, so the same closing
        // animation is always used.
        overridePendingTransition(R.anim.hold, R.anim.activity_out);
    }
}
