/*
 * Runs a three-tab phone cleaner screen. Tab 0 lists cache sizes per installed package and frees
 * them all at once. Tab 1 scans temporary, log and empty-directory files and deletes the checked
 * categories. Tab 2 lists cache groups and deletes the checked ones behind a progress dialog.
 * Every scan and delete runs on a ThreadUtils worker and reports back by sending a MSG_ code to
 * the handler, which updates views on the main thread; workers and handler share the
 * CacheCleaner's lists, the sizes array and flags such as scanDone, cancelled and paused.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneFooterView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.PackageSizeCallback;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.CleanListAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.FileListAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppCacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheCleaner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheGroup;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileDeleter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.Notifier;
import com.nd.hilauncherdev.myphone.mycleaner.view.SystemCleanView;
import com.nd.hilauncherdev.myphone.view.PageSelectedListener;
import com.nd.hilauncherdev.myphone.view.PercentBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Tab indexes used throughout: 0 is app caches, 1 is system files, 2 is cache groups. The intent
 * extras read in onCreate choose which one opens.
 */
public class MycleanRubbishActivity extends PluginActivity {

    Context context;

    private MyphoneTabContainer tabContainer;

    ListView rubbishListView;

    private ListView cleanListView;

    TextView rubbishSummary;

    private TextView processSummary;

    TextView cleanSummary;

    MyphoneFooterView rubbishFooter;

    MyphoneFooterView cleanFooter;

    private MyphoneFooterView processFooter;

    View rubbishEmptyView;

    private View processEmptyView;

    View rubbishLoadingView;

    View processLoadingView;

    SystemCleanView cleanView;

    ProgressDialog progressDialog;

    CacheCleaner cleaner;

    /**
     * Holds AppCacheItem entries built from the last package-size callback. It is replaced as a
     * whole, never appended to, and handed to rubbishAdapter by MSG_SHOW_RUBBISH_LIST.
     */
    List rubbishItems = new ArrayList();

    /**
     * Set once the rubbish list has been shown and never reset. Until then the tab 0 clean button
     * does nothing.
     */
    boolean rubbishScanned = false;

    FileListAdapter rubbishAdapter;

    CleanListAdapter processAdapter;

    /**
     * False only while the computeSizes worker is running. It guards the system-clean button and
     * tells onDestroy to cancel the cleaner; it starts true so nothing is cancelled if tab 1 was
     * never scanned.
     */
    boolean scanDone = false;

    /**
     * Sum of the four sizes entries; cleanSelected lowers it by the bytes it reports as removed.
     */
    long totalSize;

    /**
     * Byte totals per system-clean category: 0 temporary files, 1 log files, 2 always zero, 3
     * empty directories. The index order matches the counts array the handler passes with it to
     * cleanView.updateItems.
     */
    long[] sizes = new long[4];

    /**
     * Totals of the last cleanSelected run, read by MSG_SYS_CLEANED for its toast.
     */
    long cleanedBytes = 0;

    int cleanedCount = 0;

    /**
     * Set by the dialog's cancel button and read by the process-clean worker before each group; a
     * new run resets it to false.
     */
    boolean cancelled;

    Dialog cleaningDialog;

    TextView dialogTitle;

    TextView dialogSize;

    PercentBarView dialogProgress;

    /**
     * True between onPause and onResume. When work finishes while paused, the handler also posts a
     * notification that reopens the screen.
     */
    boolean paused;

    /**
     * Must be true together with paused for the finished system scan to post its notification.
     */
    boolean middleTabPending;

    boolean processScanned = false;

    /**
     * Once the rescan button sets this, a package-size callback that arrives later no longer
     * replaces rubbishItems, so results from the stopped scan cannot overwrite the list.
     */
    boolean rescanRequested;

    private boolean leftTab;

    private boolean fromSdCheck;

    private String summaryFormat;

    private String emptyText;

    String cleanedFormat;

    /**
     * Cleared by the first computeSizes call, so the system scan runs at most once per activity
     * instance.
     */
    boolean firstScan;

    /**
     * True when launched from the storage check or when MemoryStateChecker reports memory nearly
     * full. It changes the clean-footer label and suppresses the toast after the first system
     * clean, which also clears it.
     */
    boolean lowStorage = false;

    /**
     * Set by updateCleanSummary, and only in low-storage mode, to true when the scan found
     * nothing.
     */
    boolean noRubbish = false;

    private String sdFullDesc = null;

    private int averageSize = 6;

    private long processTotalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initComponents calls requestWindowFeature, which Android requires before setContentView,
        // so these two lines must stay in this order.
        initComponents();
        setContentView(tabContainer);

        tabContainer.setHeaderClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        // Scans start before the extras are read, so they run whichever tab opens. The page
        // listener is installed inside startLoading, before the tab is set below.
        startLoading();

        Intent intent = getIntent();
        boolean fromBattery = intent.getBooleanExtra("is_from_battery", false);
        boolean middleTab = intent.getBooleanExtra("is_middle_tab", false);
        leftTab = intent.getBooleanExtra("is_left_tab", false);

        // is_left_tab wins over the other extras and opens tab 2. is_from_battery and no extra
        // both open tab 0, and is_middle_tab opens tab 1 only when neither of the others is set.
        if (leftTab) {
            tabContainer.getTabBar().setCurrentTab(2);
            tabContainer.getViewPager().setCurrentTab(2);
        } else {
            if (fromBattery) {
                tabContainer.getTabBar().setCurrentTab(0);
                tabContainer.getViewPager().setCurrentTab(0);
            } else {
                if (middleTab) {
                    tabContainer.getTabBar().setCurrentTab(1);
                    tabContainer.getViewPager().setCurrentTab(1);
                } else {
                    tabContainer.getTabBar().setCurrentTab(0);
                    tabContainer.getViewPager().setCurrentTab(0);
                }
            }
        }

        // A launch from the storage check forces low-storage mode; otherwise the memory checker
        // decides. For such launches onResume then starts the system scan.
        fromSdCheck = intent.getBooleanExtra("FROM_SD_CHECK", false);
        lowStorage = fromSdCheck;
        if (!lowStorage) {
            lowStorage = MemoryStateChecker.isMemoryNearlyFull();
        }
        sdFullDesc = intent.getStringExtra("SD_FULL_DESC");
        averageSize = intent.getIntExtra("COM_AVE_SIZE", averageSize);

    }

    private void initComponents() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        // One cleaner instance backs all three tabs. Its tmpFiles, logFiles, emptyDirs and
        // cacheGroups lists are filled by workers and read by the handler.
        cleaner = new CacheCleaner(context, handler);
        cleaner.setShowProgress(true);
        tabContainer = new MyphoneTabContainer(context);
        rubbishAdapter = new FileListAdapter(context);
        processAdapter = new CleanListAdapter(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.sysclean_waiting_text));
        progressDialog.setCancelable(false);

        // Builds the dialog object only. Its views are looked up in its onCreate, which Android
        // runs the first time it is shown.
        createCleaningDialog();

        summaryFormat = getString(R.string.sysclean_summary_format);
        emptyText = getString(R.string.sysclean_summary_none);
        cleanedFormat = getString(R.string.sysclean_result_format);

        // scanDone starts true so the system-clean button and onDestroy see no scan in progress
        // before computeSizes runs.
        firstScan = true;
        paused = false;
        scanDone = true;
        rescanRequested = false;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Tab 0 view. The loading view and the empty-state warning are both placed in the
        // loadingview container.
        View v = inflater.inflate(R.layout.cleaner_rubbish, null);
        rubbishListView = (ListView) v.findViewById(R.id.listView);
        rubbishListView.setAdapter(rubbishAdapter);
        rubbishSummary = (TextView) v.findViewById(R.id.sysclean_summary);
        rubbishSummary.setVisibility(View.GONE);
        rubbishLoadingView = DialogHelper.createLoadingView(context, v.findViewById(R.id.loadingview), 1);
        rubbishFooter = (MyphoneFooterView) v.findViewById(R.id.footer);
        String msg = getString(R.string.detect_no_rubbish) + "\n" + getString(R.string.set_to_storage);
        rubbishEmptyView = WarningViewInflater.createWarningView(MycleanRubbishActivity.this,
                v.findViewById(R.id.loadingview), 1, msg);
        rubbishEmptyView.setVisibility(View.GONE);

        View c = inflater.inflate(R.layout.cleaner_layout, null);
        cleanView = (SystemCleanView) c.findViewById(R.id.loadingview);
        cleanSummary = (TextView) c.findViewById(R.id.sysclean_summary);
        cleanFooter = (MyphoneFooterView) c.findViewById(R.id.footer);

        // Tab 2 inflates its own copy of the cleaner_rubbish layout with its own adapter, so its
        // views are separate from tab 0's.
        View p = inflater.inflate(R.layout.cleaner_rubbish, null);
        cleanListView = (ListView) p.findViewById(R.id.listView);
        cleanListView.setAdapter(processAdapter);
        processSummary = (TextView) p.findViewById(R.id.sysclean_summary);
        processFooter = (MyphoneFooterView) p.findViewById(R.id.footer);
        processLoadingView = DialogHelper.createLoadingView(context, p.findViewById(R.id.loadingview), 1);
        processEmptyView = WarningViewInflater.createWarningView(context, p.findViewById(R.id.loadingview), 1,
                getString(R.string.sysclean_no_process));
        processEmptyView.setVisibility(View.GONE);

        // Views and titles are passed in tab order, with the system clean view at index 1,
        // matching the indexes used in onCreate and setupTabListener.
        tabContainer.setup(null, getString(R.string.cleanmobile_title),
                new View[] {v, c, p}, new String[] {getString(R.string.sysclean_rubbish_cleanup),
                        getString(R.string.sysclean_sys_clean),
                        getString(R.string.sysclean_run_process)});

        tabContainer.refreshTabs();

        // Footer item 0 cleans all listed app caches and item 1 stops the scan. Item 0 stays
        // hidden until MSG_SHOW_RUBBISH_LIST shows it and hides item 1.
        rubbishFooter.setItems(
                new String[] {getString(R.string.selectall), getString(R.string.rescan)}, new int[] {
                        R.drawable.btn_right,
                        R.drawable.progressbar_loading},
                new android.view.View.OnClickListener[] {
                        new android.view.View.OnClickListener() {

                            public void onClick(View v) {
                                // Clicks before the first list is shown do nothing. An empty or
                                // already cleared list shows a toast instead of freeing storage.
                                if (rubbishScanned) {
                                    if (rubbishAdapter.getItems() == null
                                            || rubbishAdapter.getItems().size() == 0) {
                                        Toast.makeText(
                                                context,
                                                context.getResources().getText(
                                                        R.string.nothiing_toclean_error),
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // freeStorage runs off the main thread. The size the handler
                                    // then reports is summed from the listed items, not measured,
                                    // and the broadcast goes out after that message is queued.
                                    ThreadUtils.execute(new Runnable() {

                                        public void run() {
                                            CacheCleaner.freeStorage(context);
                                            Notifier.sendMessage(handler, MSG_RUBBISH_CLEANED);
                                            context.sendBroadcast(new Intent().setAction("com.android.pandahome2.bs.optimize.phone.speed"));
                                        }
                                    });
                                }

                            }
                        }, new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                // Stops the running package scan and shows whatever rubbishItems
                                // holds now, which is empty if no callback has arrived yet. It
                                // does not start a new scan.
                                cleaner.setStopped(true);
                                rescanRequested = true;
                                Notifier.sendMessage(handler, MSG_SHOW_RUBBISH_LIST);
                            }
                        }
                });
        rubbishFooter.setItemVisibility(0, View.GONE);

        cleanFooter.addItem(getString(R.string.selectall), R.drawable.btn_right,
                new View.OnClickListener() {

                    public void onClick(View v) {
                        // Clears the "nothing to clean" flag on each click, so
                        // updateCleanSummary sets it again on the next result.
                        if (noRubbish) {
                            noRubbish = false;
                        }
                        // Ignored while computeSizes is still scanning. The count check below
                        // covers all three scanned categories, so zero means the scan found
                        // nothing.
                        if (scanDone) {
                            boolean b = (cleaner.tmpFiles.size() + cleaner.logFiles.size()
                                    + cleaner.emptyDirs.size()) > 0;
                            if (!b) {
                                Toast.makeText(context, R.string.sysclear_nothing_to_clean, Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }

                            // At least one category checkbox must be set. The progress dialog
                            // shown here is dismissed by MSG_SYS_CLEANED.
                            boolean[] checks = cleanView.getChecked();
                            b = false;
                            for (boolean check : checks) {
                                if (check) {
                                    b = true;
                                    break;
                                }
                            }

                            if (b) {
                                progressDialog.show();
                                cleanSelected();
                            } else {
                                Toast.makeText(context, R.string.no_file_selected, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                });
        cleanFooter.setItemVisibility(0, View.GONE);

        processFooter.addItem(getString(R.string.selectall), R.drawable.btn_right,
                new View.OnClickListener() {

                    public void onClick(View v) {
                        // Ignored until the first group list is shown. A run starts only when at
                        // least one group is checked, so the percentage below never divides by
                        // zero.
                        if (processScanned) {
                            if (processAdapter.getItems() == null
                                    || processAdapter.getItems().size() == 0) {
                                Toast.makeText(
                                        context,
                                        context.getResources().getText(R.string.sysclear_nothing_to_clean),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (processAdapter.getCheckedItems().size() == 0) {
                                Toast.makeText(context,
                                        context.getResources().getText(R.string.no_file_selected),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                cleaningDialog.show();
                                // cancelled is reset before the worker starts, so a cancel from an
                                // earlier run does not stop this one.
                                cancelled = false;
                                ThreadUtils.execute(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Works on a copy of the checked items, so the loop is
                                        // unaffected when the handler later clears the adapter's
                                        // checked list.
                                        List<CacheGroup> cleanedGroups = new ArrayList<CacheGroup>();
                                        List<CacheGroup> checkedItems = new ArrayList<CacheGroup>();
                                        checkedItems.addAll(processAdapter.getCheckedItems());
                                        int total = checkedItems.size();
                                        int count = 0;

                                        for (Iterator<CacheGroup> it = checkedItems.iterator(); it
                                                .hasNext();) {
                                            try {
                                                // Cancel is checked only between groups, so the
                                                // group already being deleted finishes.
                                                if (cancelled) {
                                                    break;
                                                }
                                                // The count is posted before the group is deleted.
                                                // With 3 groups, integer division makes the bar show
                                                // 33 with "1/3", then 66 with "2/3", then 100 with
                                                // "3/3".
                                                count++;
                                                final int done = count;
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        updateDialog(done * 100 / total, String.valueOf(done)
                                                                + "/" + total);

                                                    }
                                                });
                                                CacheGroup g = it.next();
                                                // Category 8 groups go through FileDeleter and all
                                                // others through CacheCleaner.deleteFiles.
                                                if (g.category == 8) {
                                                    new FileDeleter(null).deleteAll((ArrayList) g.files);
                                                } else {
                                                    CacheCleaner.deleteFiles(context, g.files, false);
                                                }

                                                // A group is added only if its deletion returned
                                                // without an exception. A failing group is skipped
                                                // by the catch, so it stays in the list and the run
                                                // counts as partial.
                                                cleanedGroups.add(g);
                                            } catch (Exception e) {
                                            }
                                        }
                                        // Sends the groups actually cleaned, which may be fewer
                                        // than those checked after a cancel or a failure.
                                        Notifier.sendMessageWithData(handler, MSG_PROCESS_CLEANED, cleanedGroups);
                                    }
                                });
                            }

                        }
                    }
                });

    }

    /**
     * Starts the tab 0 and tab 2 scans on separate workers; the tab 1 scan waits until its tab is
     * selected or onResume starts it.
     */
    private void startLoading() {
        scanRubbish();
        setupTabListener();
        scanProcesses();
    }

    private void scanRubbish() {
        ThreadUtils.execute(new Runnable() {

            public void run() {
                cleaner.scanPackageCaches(new PackageSizeCallback() {

                    // Receives a map from package name to Long byte size. Each package is looked
                    // up again so the list can show its icon and label.
                    public void onSizesCollected(Map sizeMap) {
                        Iterator it = sizeMap.keySet().iterator();
                        List<AppCacheItem> items = new ArrayList<AppCacheItem>();
                        PackageManager pm = context.getPackageManager();
                        while (it.hasNext()) {
                            try {
                                String pkg = (String) it.next();
                                // A package that can no longer be found, for example one removed
                                // since the scan, throws here and is skipped, so it never appears
                                // in the list.
                                PackageInfo info = pm.getPackageInfo(pkg, 0);
                                AppCacheItem item = new AppCacheItem();
                                item.icon = cleaner.getAppIcon(info);
                                item.label = cleaner.getAppLabel(info);
                                item.size = (Long) sizeMap.get(pkg);
                                item.packageName = pkg;
                                items.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The list is replaced, not merged, so a later callback shows only its own
                        // packages.
                        if (!rescanRequested) {
                            rubbishItems.clear();
                            rubbishItems.addAll(items);
                            Notifier.sendMessage(handler, MSG_SHOW_RUBBISH_LIST);
                        }
                    }
                });
            }
        });
    }

    private void setupTabListener() {
        tabContainer.getViewPager().setOnPageSelectedListener(new PageSelectedListener() {

            @Override
            public void onPageSelected(int position) {
                // Only tab 1 reacts. computeSizes repeats the firstScan check, so this outer check
                // only avoids a needless call.
                if (position == 1) {
                    // first scan, compute totals;
                    if (firstScan) {
                        computeSizes();
                    }
                }
            }
        });

    }

    final void computeSizes() {
        // The first call clears firstScan; later calls, from the page listener or from onResume,
        // return here.
        if (firstScan) {
            firstScan = false;
        } else {
            return;
        }
        // Cleared until MSG_SHOW_CACHE_LIST sets it again. While the scan runs, the clean button
        // ignores clicks and onDestroy cancels the cleaner.
        scanDone = false;
        ThreadUtils.execute(new Runnable() {

            public void run() {
                // refresh fills the cleaner's file lists before their sizes are summed, and index
                // 2 is kept at zero. For example, 3 MB of temp files, 1 MB of logs and 0 for empty
                // dirs give a totalSize of 4 MB.
                cleaner.refresh();
                sizes[0] = CacheCleaner.getTotalSize(cleaner.tmpFiles);
                sizes[1] = CacheCleaner.getTotalSize(cleaner.logFiles);
                sizes[2] = 0L;
                sizes[3] = CacheCleaner.getTotalSize(cleaner.emptyDirs);
                totalSize = sizes[0] + sizes[1] + sizes[2] + sizes[3];
                Notifier.sendMessage(handler, MSG_SHOW_CACHE_LIST);
            }
        });
    }

    private void scanProcesses() {
        ThreadUtils.execute(new Runnable() {

            public void run() {
                // buildCacheGroups fills cleaner.cacheGroups, which the handler then gives to
                // processAdapter as its item list.
                cleaner.buildCacheGroups();
                Notifier.sendMessage(handler, MSG_SHOW_PROCESS_LIST);
            }
        });
    }

    final void updateCleanSummary() {
        // Counts files and empty dirs together. For example, 4 temp files, 2 logs and 1 empty dir
        // give 7, shown with the formatted totalSize; a count of 0 shows the plain empty text
        // instead.
        int numFiles = cleaner.logFiles.size()
                + cleaner.tmpFiles.size();
        int fileCount = numFiles + cleaner.emptyDirs.size();

        cleanSummary.setVisibility(View.VISIBLE);

        cleanSummary.setText(fileCount == 0 ? emptyText : String.format(summaryFormat, fileCount,
                Formatter.formatFileSize(context, totalSize)));

        // Only in low-storage mode do the footer label and noRubbish follow the count; otherwise
        // both stay as they were.
        if (lowStorage) {
            if (fileCount == 0) {
                cleanFooter.setItemText(0, getString(R.string.no_file_to_cleanup));
                noRubbish = true;
            } else {
                cleanFooter.setItemText(0, getString(R.string.selectall));
                noRubbish = false;
            }
        }

    }

    final void updateRubbishSummary() {
        // An empty list hides the summary instead of showing a zero; MSG_SHOW_RUBBISH_LIST shows
        // the empty view in that case.
        if (rubbishItems.size() == 0) {
            rubbishSummary.setVisibility(View.GONE);
            return;
        }
        // Sums item sizes afresh on each call. For example, items of 2 MB and 500 KB give a count
        // of 2 and about 2.5 MB.
        long size = 0;
        List<AppCacheItem> rubbishList = rubbishItems;
        for (AppCacheItem item : rubbishList) {
            size += item.size;
        }
        rubbishSummary.setVisibility(View.VISIBLE);
        rubbishSummary.setText(String.format(summaryFormat, rubbishList.size(),
                Formatter.formatFileSize(context, size)));

    }

    final void updateProcessSummary() {
        // Reset to zero before summing, so repeated calls after groups are removed do not count
        // them twice.
        processTotalSize = 0;
        // An empty group list hides the summary and shows the empty warning view instead.
        if (cleaner.cacheGroups.size() == 0) {
            processSummary.setVisibility(View.GONE);
            processEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        List<CacheGroup> groups = cleaner.cacheGroups;
        for (CacheGroup processCache : groups) {
            processTotalSize += processCache.size;
        }
        processSummary.setVisibility(View.VISIBLE);
        processSummary.setText(String.format(summaryFormat, groups.size(),
                Formatter.formatFileSize(context, processTotalSize)));

    }

    /**
     * Deletes each checked category on a worker thread. Bytes come from sizes computed at scan
     * time, not from what was actually removed; the lists are cleared and their sizes taken off so
     * the rows and the summary show only what is left.
     */
    final void cleanSelected() {
        ThreadUtils.execute(new Runnable() {

            public void run() {
                cleanedBytes = 0;
                cleanedCount = 0;
                boolean[] checks = cleanView.getChecked();
                // Each checked category adds its scan-time size and file count before its files
                // are deleted and its list cleared. Example: with sizes {2048, 1024, 0, 512} and
                // checks on 0 and 3, cleanedBytes is 2560 and totalSize falls from 3584 to 1024.
                if (checks[0]) {
                    cleanedBytes += sizes[0];
                    cleanedCount += cleaner.tmpFiles.size();
                    CacheCleaner.deleteFiles(context, cleaner.tmpFiles, true);
                    cleaner.tmpFiles.clear();
                    sizes[0] = 0;
                }
                if (checks[1]) {
                    cleanedBytes += sizes[1];
                    cleanedCount += cleaner.logFiles.size();
                    CacheCleaner.deleteFiles(context, cleaner.logFiles, true);
                    cleaner.logFiles.clear();
                    sizes[1] = 0;
                }
                if (checks[2]) {
                    // this category is not scanned, so there is nothing to delete
                }
                if (checks[3]) {
                    cleanedBytes += sizes[3];
                    cleanedCount += cleaner.emptyDirs.size();
                    CacheCleaner.deleteFiles(context, cleaner.emptyDirs, true);
                    cleaner.emptyDirs.clear();
                    sizes[3] = 0;
                }
                totalSize -= cleanedBytes;
                // The handler redraws the counts from the now-cleared lists and the zeroed sizes.
                Notifier.sendMessage(handler, MSG_SYS_CLEANED);
            }
        });
    }

    private void createCleaningDialog() {
        // An anonymous Dialog subclass, so it can keep its own cancel button and animation and
        // intercept the back key.
        cleaningDialog = new Dialog(context, R.style.Dialog) {

            Button cancelButton;

            Animation shakeAnimation;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_clean);
                ViewGroup layout = (ViewGroup) findViewById(R.id.layout);
                // The dialog is 90% of the screen's short side wide; for example, 1080 px gives
                // 972 px in either orientation.
                int width = (int) (DisplayUtils.getScreenShortSide(context) * 0.9F);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(lp);
                // These activity fields are assigned here, on first show, and updateDialog relies
                // on them. The process clean shows the dialog before starting its worker, so the
                // posted updates find them set.
                dialogTitle = (TextView) findViewById(R.id.clean_dialog_title);
                dialogProgress = (PercentBarView) findViewById(R.id.clean_dialog_progress);
                dialogSize = (TextView) findViewById(R.id.dialog_size);
                cancelButton = (Button) findViewById(R.id.clean_dialog_btn_cancel);
                Button hideButton = (Button) findViewById(R.id.clean_dialog_btn_hide);

                cancelButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The flag stops the worker at its next group. Groups already finished are
                        // still reported by MSG_PROCESS_CLEANED.
                        cancelled = true;
                        dismiss();
                    }
                });
                hideButton.setOnClickListener(new View.OnClickListener() {

                    // Hides the screen without stopping the worker. The notification reopens the
                    // activity on tab 2 through is_left_tab, and onResume cancels it.
                    public void onClick(View v) {
                        Intent i = new Intent(context, MycleanRubbishActivity.class);
                        i.putExtra("is_left_tab", true);
                        Notifier.showNotification(context, 6888011, i,
                                MycleanRubbishActivity.this.getString(R.string.running_in_background));
                        MycleanRubbishActivity.this.moveTaskToBack(true);
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean handled;
                // Back is consumed while the dialog is up. Instead of closing it, the cancel
                // button shakes 5 px sideways through three cycles over 500 ms, with the animation
                // built once and reused.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (shakeAnimation == null) {
                        shakeAnimation = new TranslateAnimation(0.0f, 5.0f, 0.0f, 0.0f);
                        shakeAnimation.setDuration(500);
                        shakeAnimation.setInterpolator(new CycleInterpolator(3.0f));
                    }
                    cancelButton.startAnimation(shakeAnimation);
                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
                return handled;
            }

        };

    }

    /**
     * Runs on the main thread from the worker's posted runnables. The percentage is 0 to 100 and
     * count reads like "2/5".
     */
    final void updateDialog(int percentage, String count) {
        dialogTitle.setText(count);
        dialogSize.setText(R.string.clean_waiting);
        dialogProgress.setProgress(percentage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both notifications are cleared once the screen is visible again: 6888011 for process
        // cleaning and 6888010 for the finished system scan.
        Notifier.cancelNotification(context, 6888011);
        Notifier.cancelNotification(context, 6888010);

        paused = false;
        // A storage-check launch starts the system scan here even if tab 1 is never selected;
        // computeSizes ignores repeat calls.
        if (fromSdCheck) {
            computeSizes();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so the handler does not update views of a destroyed
        // activity.
        handler.removeMessages(MSG_SHOW_SCAN_PATH);
        handler.removeMessages(MSG_SHOW_CACHE_LIST);
        handler.removeMessages(MSG_SHOW_RUBBISH_LIST);
        handler.removeMessages(MSG_SHOW_PROCESS_LIST);
        handler.removeMessages(MSG_SYS_CLEANED);
        handler.removeMessages(MSG_RUBBISH_CLEANED);
        handler.removeMessages(MSG_PROCESS_CLEANED);

        // Only the system scan tracks scanDone, so only the cleaner's scan is cancelled here.
        if (!scanDone) {
            cleaner.setCancelled(true);
        }
    }

    /**
     * Message codes that workers send to the handler; onDestroy removes each one from the queue.
     */
    private static final int MSG_SHOW_CACHE_LIST = 2;

    private static final int MSG_SHOW_RUBBISH_LIST = 3;

    private static final int MSG_SHOW_PROCESS_LIST = 4;

    private static final int MSG_SYS_CLEANED = 5;

    private static final int MSG_RUBBISH_CLEANED = 6;

    private static final int MSG_PROCESS_CLEANED = 7;

    private static final int MSG_SHOW_SCAN_PATH = 100;

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views.
     * Every case sits inside one try, so an exception in any of them is printed and that message
     * is dropped.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Shows msg.obj's text after the ads string; a null obj throws and is caught
                    // below.
                    case MSG_SHOW_SCAN_PATH:
                        if (!cleanSummary.isShown()) {
                            cleanSummary.setVisibility(View.VISIBLE);
                        }
                        cleanSummary.setText(new StringBuilder(getString(R.string.ads)).append(
                                msg.obj.toString()).toString());
                        break;
                    case MSG_SHOW_CACHE_LIST:

                        // The counts mirror the sizes indexes, with 0 for the unused category 2.
                        cleanView.updateItems(
                                new int[] {
                                        cleaner.tmpFiles.size(),
                                        cleaner.logFiles.size(),
                                        0,
                                        cleaner.emptyDirs.size()
                                }, sizes);
                        updateCleanSummary();
                        scanDone = true;

                        cleanFooter.setItemVisibility(0, View.VISIBLE);

                        // Posted only when the activity is paused and middleTabPending is set; the
                        // notification reopens the activity on tab 1.
                        if (paused && middleTabPending) {
                            Intent i = new Intent(context, MycleanRubbishActivity.class);
                            i.putExtra("is_middle_tab", true);
                            Notifier.showNotification(context, 6888010, i,
                                    MycleanRubbishActivity.this
                                            .getString(R.string.rubbish_analyze_finish));
                        }
                        break;
                    // Also reached from the stop button, so it may show an empty list. In every
                    // case item 0 becomes usable and the stop item is hidden.
                    case MSG_SHOW_RUBBISH_LIST:
                        updateRubbishSummary();
                        rubbishListView.setVisibility(View.VISIBLE);
                        rubbishLoadingView.setVisibility(View.GONE);
                        rubbishAdapter.setItems(rubbishItems);
                        rubbishAdapter.notifyDataSetChanged();

                        if (rubbishItems.size() == 0) {
                            rubbishEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            rubbishEmptyView.setVisibility(View.GONE);
                        }
                        rubbishFooter.setItemVisibility(0, View.VISIBLE);
                        rubbishFooter.setItemVisibility(1, View.GONE);
                        rubbishScanned = true;
                        break;
                    case MSG_SHOW_PROCESS_LIST:
                        updateProcessSummary();
                        processLoadingView.setVisibility(View.GONE);
                        processAdapter.setItems(cleaner.cacheGroups);
                        processAdapter.notifyDataSetChanged();
                        processScanned = true;
                        break;
                    // Sent by cleanSelected after the lists are cleared. The first clean in
                    // low-storage mode only leaves that mode and shows no toast; later cleans show
                    // the count and bytes.
                    case MSG_SYS_CLEANED:
                        progressDialog.dismiss();
                        updateCleanSummary();

                        cleanView.updateItems(
                                new int[] {
                                        cleaner.tmpFiles.size(),
                                        cleaner.logFiles.size(),
                                        0,
                                        cleaner.emptyDirs.size()
                                }, sizes);

                        if (lowStorage) {
                            lowStorage = false;
                        } else {
                            Toast.makeText(
                                    context,
                                    String.format(cleanedFormat, cleanedCount,
                                            Formatter.formatFileSize(context, cleanedBytes)),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MSG_RUBBISH_CLEANED:
                        // The toast size is summed from the adapter's items before they are
                        // removed; the clean button already checked that at least one exists.
                        List<?> rubbish = rubbishAdapter.getItems();
                        long rubbishSize = 0;
                        for (Object object : rubbish) {
                            AppCacheItem item = (AppCacheItem) object;
                            rubbishSize += item.size;
                        }
                        Toast.makeText(
                                context,
                                String.format(
                                        context.getString(R.string.clean_success_message),
                                        Formatter.formatFileSize(context, rubbishSize)),
                                Toast.LENGTH_SHORT).show();
                        // Null items leave the adapter empty, so a second clean click shows the
                        // nothing-to-clean toast.
                        rubbishAdapter.setItems(null);
                        rubbishAdapter.notifyDataSetChanged();
                        rubbishEmptyView.setVisibility(View.VISIBLE);
                        rubbishSummary.setVisibility(View.GONE);
                        break;

                    case MSG_PROCESS_CLEANED:
                        @SuppressWarnings("unchecked")
                        List<CacheGroup> data = (List<CacheGroup>) msg.obj;
                        // partial is true when fewer groups were cleaned than were checked, after
                        // a cancel or a failing group. The checked list is compared before it is
                        // cleared below.
                        boolean partial = data.size() < processAdapter.getCheckedItems().size();
                        long processSize = 0;

                        long processCount = data.size();
                        for (CacheGroup g : data) {
                            // Cleaned groups are removed from cacheGroups before the summary is
                            // recomputed, so the summary and the list show only what is left.
                            cleaner.cacheGroups.remove(g);
                            processSize += g.size;
                        }
                        updateProcessSummary();
                        processAdapter.getCheckedItems().clear();
                        processAdapter.setItems(cleaner.cacheGroups);
                        processAdapter.notifyDataSetChanged();

                        cleaningDialog.dismiss();

                        // The message string depends on whether the run was partial; both strings
                        // take the group count and the formatted size.
                        String format = getString(R.string.process_not_closed);
                        if (partial) {
                            format = getString(R.string.process_cleaned);
                        }

                        Toast.makeText(context,
                                String.format(format, processCount,
                                        Formatter.formatFileSize(context, processSize)),
                                Toast.LENGTH_SHORT).show();

                        // A full run that ends while paused also posts a notification that reopens
                        // tab 2.
                        if (paused && !partial) {
                            Intent i = new Intent(context, MycleanRubbishActivity.class);
                            i.putExtra("is_left_tab", true);
                            Notifier.showNotification(context, 6888011, i,
                                    MycleanRubbishActivity.this
                                            .getString(R.string.mobile_cleaned_over));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
