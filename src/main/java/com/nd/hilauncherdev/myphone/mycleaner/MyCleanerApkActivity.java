/*
 * Shows the .apk files a background ApkScanner finds and lets the user delete a selection of them.
 * The scan and the deletions run on worker threads and report only through the handler, which
 * changes views and the shared items list on the main thread. The handler's what codes stand for
 * one APK found, scan progress, the scanned path, scan done, files deleted and selection changed.
 * The selection is adapter.selected, a subset of items, and it drives the header's select-all
 * state and the delete button.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.nd.hilauncherdev.myphone.mycleaner.adapter.AppCacheAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheFileInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanGroup;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileHistoryDb;
import com.nd.hilauncherdev.myphone.mycleaner.view.ProcessView;
import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.io.File;
import java.util.Collections;

/**
 * Lists the .apk files found on the storage, each with its version and whether its app is installed,
 * and deletes the ones the user selects. Works like MyCleanerBigFileActivity: the scan runs on a
 * worker and reports through the handler.
 */
public class MyCleanerApkActivity extends PluginActivity {
    ApkScanner scanner;
    ProcessView processView;
    AppCacheAdapter adapter;
    /** Every APK found so far; the selection lives in adapter.selected. */
    CleanGroup items = new CleanGroup();
    Context context;
    /**
     * Mirrors the header's select-all check; cases 18, 2 and 4 and the select-all click keep it in
     * step.
     */
    boolean allSelected;
    MyphoneContainer container;
    View loadingView, emptyView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        container = new MyphoneContainer(context);
        // handler is a field initializer, so it already exists when it is passed to the scanner
        // and the adapter here.
        scanner = new ApkScanner(context, handler);
        adapter = new AppCacheAdapter(context, handler);
        progressDialog = AppManagerConfig.createProgressDialog(context, getString(R.string.cleaning_file_wait), false);
        setContentView(container);
        setupViews();
        // The scan runs off the main thread and reports back only through handler messages.
        ThreadUtils.execute(scanner::start);
    }

    /**
     * Built on the main thread during construction, so this no-argument Handler processes every
     * message on the main looper. The codes are posted by the scan, the adapter and the delete
     * worker below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16: // one APK found
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Each APK found is appended in arrival order; sorting waits for the scan-done
                    // message.
                    items.add((ApkInfo) msg.obj);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 17: // percent of the storage scanned
                    processView.setProgress(Integer.parseInt(msg.obj.toString()));
                    break;
                case 100: // path being scanned
                    processView.setVisibility(View.VISIBLE);
                    processView.setText(getString(R.string.cacine_scanning) + msg.obj);
                    break;
                case 18: // scan done
                    processView.setProgress(0);
                    loadingView.setVisibility(View.GONE);
                    // Sorting once at the end keeps rows from jumping around while the scan is
                    // still adding them.
                    Collections.sort(items, new ApkNameComparator(MyCleanerApkActivity.this));
                    updateSummary();
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    container.setSelected(false);
                    allSelected = false;
                    break;
                case 2: // selected files deleted
                    // Removes exactly the deleted entries from items before the selection is
                    // cleared; clearing first would leave them listed.
                    items.removeAll(adapter.selected);
                    adapter.selected.clear();
                    updateSummary();
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    container.setSelected(false);
                    allSelected = false;
                    break;
                case 4: // selection changed in the adapter
                    // Select-all shows only when the list is non-empty and every row is selected.
                    // With 3 rows and 3 selected it is true; with 0 rows it stays false even
                    // though 0 equals 0.
                    allSelected = adapter.getCount() != 0 && adapter.getCount() == adapter.selected.size();
                    container.setSelected(allSelected);
                    break;
                default:
                    break;
            }
        }
    };

    private void setupViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_process_listview, null);
        ListView listView = (ListView) rootView.findViewById(R.id.process_list_view);
        processView = (ProcessView) rootView.findViewById(R.id.process_progress);
        loadingView = DialogHelper.createLoadingView(context, rootView.findViewById(R.id.datanull), 1);
        // The loading view and the empty warning share the datanull area; the warning stays hidden
        // until updateSummary finds nothing left.
        emptyView = WarningViewInflater.createWarningView(context, rootView.findViewById(R.id.datanull), 1,
                getString(R.string.mycleaner_apk_nofound_text));
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        container.setContent(getString(R.string.mycleaner_apk_title), rootView, 0);

        container.addSelectableItems(new String[]{getString(R.string.appmanager_uninstall)},
                new int[]{R.drawable.phone_boot_ignore_btn},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Checked in order: no APKs at all, then an empty selection, and
                                // only then the confirm dialog.
                                if (items.size() <= 0) {
                                    AppManagerConfig.showToast(context, getString(R.string.mycleaner_apk_nofound_text));
                                } else if (adapter.selected.size() <= 0) {
                                    AppManagerConfig.showToast(context, getString(R.string.mycleaner_apk_not_selected_text));
                                } else {
                                    DialogHelper.createConfirmDialog(context,
                                            getString(R.string.cacine_alert_dialog_title_delete),
                                            getString(R.string.cacine_alert_dialog_msg_delete),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Shown before the worker starts and dismissed in
                                                    // case 2 once every selected file has been tried.
                                                    progressDialog.show();
                                                    ThreadUtils.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Deletes each selected file and its FileHistoryDb
                                                            // record on the worker. In case 2 the entry leaves
                                                            // the list whatever File.delete returned.
                                                            for (CacheFileInfo file : adapter.selected) {
                                                                new File(file.path).delete();
                                                                FileHistoryDb.deletePath(context, file.path);
                                                            }
                                                            handler.sendEmptyMessage(2);
                                                        }
                                                    });
                                                }
                                            }, null).show();
                                }
                            }
                        }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles select-all and rebuilds the selection from scratch, with all
                        // items or none; it does nothing while the list is empty.
                        if (adapter.getCount() > 0) {
                            allSelected = !allSelected;
                            container.setSelected(allSelected);
                            adapter.selected.clear();
                            if (allSelected) {
                                adapter.selected.addAll(items);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        container.setSelectedState(true);
    }

    /** "N installers, size" over the progress bar, or the empty view when none is left. */
    void updateSummary() {
        if (items.size() != 0) {
            // Totals the remaining files' sizes, for example 1 MB plus 3 MB gives 4 MB, and passes
            // the count and the formatted total to the found-info string.
            long totalSize = 0;
            for (CacheFileInfo file : items) {
                totalSize += file.size;
            }
            processView.setVisibility(View.VISIBLE);
            processView.setText(String.format(getString(R.string.mycleaner_apk_found_info), items.size(),
                    Formatter.formatFileSize(context, totalSize)));
        } else {
            // With nothing left, the progress line is hidden and the empty warning takes its
            // place.
            processView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the scanner cancelled when the screen goes away, since the scan started in
        // onCreate may still be running on its worker.
        scanner.setCancelled(true);
    }
}
