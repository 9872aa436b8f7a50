/*
 * Memory-cleaning screen that lists running processes sorted by MemorySizeComparator and kills the
 * ones the user selects. loadData reads the processes on a worker thread and posts message 1; the
 * handler binds them to MemoryAdapter and starts a label loop in which refreshLabels refills
 * appLabels on a worker thread and posts message 4. Message 4 schedules the next scan 2 seconds
 * later. The clean button kills the selected packages off the main thread and posts message 2,
 * which reports the freed count and bytes, drops those rows and broadcasts the result. The header
 * button opens MyCleanerLockActivity, and an OK result rebinds the list once data is loaded.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.memory.SystemMemoryUtil;
import com.nd.hilauncherdev.myphone.mycleaner.cache.LabelScanner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ProcessItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningProcessScanner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Myphone清理大师应用的内存清理管理界面
 */
public class MycleanerMemoryActivity2 extends PluginActivity {

    Context context;
    private ListView listView;
    MemoryAdapter adapter;
    TextView totalText;
    ProgressDialog progressDialog;
    LayoutInflater inflater;
    View loadingView;
    View summaryView;
    /**
     * Holds ProcessItem objects; it is null until the first load's worker assigns it.
     */
    List dataList;

    private TextView summaryText;
    private TextView warningText;
	private View emptyView;
    private MyphoneContainer container;

    /**
     * Set by message 1, so onActivityResult rebinds only after real data exists.
     */
    boolean loaded;
    LabelScanner scanner;
    RunningProcessScanner provider;
    /**
     * Cleared and refilled by the label-scan worker while other threads may read it, which is why
     * a concurrent map is used.
     */
    ConcurrentHashMap<String, String> appLabels = new ConcurrentHashMap<String, String>();
    /**
     * True when no label scan is running; refreshLabels returns at once while it is false, so
     * scans do not overlap.
     */
    boolean notScanning = true;
    /**
     * Set in onDestroy; message 4 checks it before scheduling another scan.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
        setContentView(container);
        initViews();
        loadData();
    }

    private void initFields() {
        context = this;
        adapter = new MemoryAdapter(this);
        inflater = LayoutInflater.from(context);
        // Runs before setContentView in onCreate, as Android requires for window feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new MyphoneContainer(context);
        progressDialog = AppManagerConfig.createProgressDialog(context, false);
        AppLockInitializer.initialize(context);

        scanner = new LabelScanner();
        provider = new RunningProcessScanner(context);
        AppLockInitializer.initialize(context);
    }

    private void initViews() {
    	View mainView = LayoutInflater.from(context).inflate(R.layout.myphone_mycleaner_memory_layout2, null);
        listView = (ListView) mainView.findViewById(R.id.listview);
        totalText = (TextView) mainView.findViewById(R.id.item_layout_left_title);
        // Hidden until showTotalSize has a non-empty list to sum.
        totalText.setVisibility(View.GONE);
		loadingView = DialogHelper.createLoadingView(context, mainView.findViewById(R.id.loading_view),
												1);

        // addHintView also assigns summaryText and warningText, which updateSummary uses later.
        summaryView = addHintView(context, mainView.findViewById(R.id.loading_view), R.string.myphone_memory_summary,
                "");
        summaryView.setVisibility(View.GONE);

        String text = getString(R.string.myphone_memory_empty_tip);
        emptyView = WarningViewInflater.createWarningView(this,mainView.findViewById(R.id.loading_view),1, text);
        emptyView.setVisibility(View.GONE);

		// Bound once here; later refreshes only call setItems and notifyDataSetChanged on the same
		// adapter.
		listView.setAdapter(adapter);
        container.setContent(getString(R.string.myphone_cleaner_module_memory), mainView,
                0);
        initButtons();
        String[] buttonTexts = new String[]{getString(R.string.myphone_install_app), getString(R.string.myphone_install_safetem)};
        int[] drawables = new int[]{R.drawable.myphone_btn_clean_selector, -1};
        OnClickListener[] listeners = new OnClickListener[]{
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Covers both a load still running, where dataList is null, and a finished
                        // load with no processes.
                        if (dataList == null || dataList.size() == 0) {
                            AppManagerConfig.showMessage(context, getString(R.string.myphone_memory_empty_tip));
                            return;
                        }
                        if (adapter.getSelectedItems().size() == 0) {
                            AppManagerConfig.showMessage(context, getString(R.string.myphone_warn_nothing_choosed));
                            return;
                        }
                        progressDialog.show();
                        // The selection is captured here for the worker; message 2 later reads the
                        // adapter's selection again to compute the summary and remove the rows.
                        final List list = adapter.getSelectedItems();
                        ThreadUtils.execute(new Runnable() {

                            @Override
                            public void run() {
                                // With the lock feature enabled each package is killed through the
                                // shell path; otherwise killPackage is used.
                                boolean available = AppLockInitializer.isEnabled(context);
                                for (Object obj : list) {
                                    ProcessItem item = (ProcessItem) obj;

                                    if (available) {
                                        SystemMemoryUtil.getInstance(context).killPackageWithShell(item.packageName);
                                    } else {
                                        SystemMemoryUtil.getInstance(context).killPackage(item.packageName);
                                    }
                                }
                                // Posted once after every selected package has been handled, and
                                // that message dismisses the progress dialog.
                                handler.sendEmptyMessage(2);
                            }
                        });
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        startActivity(new Intent(context, DepthCleanActivity2.class));
                    }
                }};
        container.addNormalItems(buttonTexts, drawables, listeners);
        // The deep-clean button stays hidden until updateSummary finds that every row was cleaned
        // with the lock feature off.
        container.setItemVisibility(1, View.GONE);
        // 调整按钮的权重
        View v = container.getItemView(0);
        // Gives the clean button a layout weight of 3 and a 6dp right margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 3f);
        lp.setMargins(0, 0, DisplayUtils.dpToPx(context, 6f), 0);
        v.setLayoutParams(lp);
        // Looks two levels down for a TextView to set a 14sp text size; if the button's view tree
        // has a different shape, the text size is left unchanged.
        if (v instanceof ViewGroup) {
            v = ((ViewGroup) v).getChildAt(0);
            if (v instanceof ViewGroup) {
                v = ((ViewGroup) v).getChildAt(0);
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(14f);
                }
            }
        }
        container.setItemVisibility(2, View.GONE);
    }

    private void initButtons() {
        container.setHeaderIcon(0);
     	container.setHeaderImage(R.drawable.myphone_btn_memory_manage_selector);
        container.setHeaderButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(new Intent(context, MyCleanerLockActivity.class), 1);
            }
        });

        container.setHeaderClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                // dataList is assigned and sorted on the worker thread before message 1 is posted,
                // so the handler sees the sorted list.
                dataList = provider.loadProcessItems();
                Collections.sort(dataList, new MemorySizeComparator(MycleanerMemoryActivity2.this));
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Main-thread handler: 1 load done, 2 kill done, 3 start a label scan, 4 labels ready.
     * Messages 3 and 4 form a loop that rescans every 2 seconds until the activity is destroyed.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                long used[];
                switch (msg.what) {
                    case 1:
                    	loadingView.setVisibility(View.GONE);
                        summaryView.setVisibility(View.GONE);
                        refreshView();
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                        // Starts the 3/4 label-scan loop once, after the first load.
                        handler.sendEmptyMessage(3);
                        loaded = true;
                        break;
                    case 2:
                        // Must run before removeAll: it compares the selection size with
                        // dataList.size(), and that comparison only detects "all selected" while
                        // the killed rows are still in the list.
                        used = updateSummary();
                        // Removes the killed rows by the same selection the worker processed.
                        dataList.removeAll(adapter.getSelectedItems());
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                        if (dataList != null && dataList.size() > 0) {
                            showTotalSize();
                        } else {
                            totalText.setVisibility(View.GONE);
                        }

                        // used is {selected count, summed memory} from updateSummary.
                        Intent intent = new Intent("com.nd.pandahome.cleaner");
                        intent.putExtra("used", used);
                        context.sendBroadcast(intent);
                        progressDialog.dismiss();
                        break;
                    case 3:
                        refreshLabels();
                        break;
                    case 4:
                        adapter.notifyDataSetChanged();
                        if (!destroyed) {
                            // Every 2 seconds message 3 starts the next scan, until the activity
                            // is destroyed.
                            handler.sendEmptyMessageDelayed(3, 2000);
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    final void refreshLabels() {
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                // Prevents overlapping scans when a message 3 arrives while the previous worker is
                // still running.
                if (!notScanning)
                    return;
                notScanning = false;
                // Maps the labels for the pids the provider currently reports.
                Map map = scanner.scanLabels(provider.getPids());
                // Cleared first, so labels for processes that are gone do not remain; entries with
                // a null key or value are skipped.
                appLabels.clear();
                if (map != null && map.size() > 0) {
                    Set set = map.keySet();
                    String key, value;
                    for (Object obj : set) {
                        key = (String) obj;
                        value = (String) map.get(key);
                        if (key != null && value != null) {
                            appLabels.put(key, value);
                        }
                    }
                }
                // Posted even when nothing was found, so the loop keeps going.
                handler.sendEmptyMessage(4);
                notScanning = true;
            }
        });
    }

    /**
     * Sums the memory of the selected items and returns {count, memory}; for example, two selected
     * items of 1048576 and 2097152 return {2, 3145728}. A partial selection is reported with a
     * toast. When every row is selected, the summary panel is shown instead, and with the lock
     * feature off a warning appears and the clean button is swapped for the deep-clean button.
     */
    final long[] updateSummary() {
        long mem = 0;
        int count = adapter.getSelectedItems().size();

        for (Object obj : adapter.getSelectedItems()) {
            mem += ((ProcessItem) obj).memory;
        }

        String summary = String.format(getString(R.string.myphone_memory_summary_format), adapter.getSelectedItems()
                .size(), getString(R.string.myphone_memory_summary_items), Formatter.formatFileSize(context, mem));
        if (adapter.getSelectedItems().size() != dataList.size()) {
            Toast.makeText(context, summary, Toast.LENGTH_SHORT).show();
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryText.setText(summary);
            if (!AppLockInitializer.isEnabled(context)) {
                warningText.setVisibility(View.VISIBLE);
                warningText.setText(R.string.myphone_lock_warning);
                container.setItemVisibility(0, View.GONE);
                container.setItemVisibility(1, View.VISIBLE);
            } else {
                warningText.setVisibility(View.GONE);
            }
        }
        return new long[] {count, mem};
    }

    /**
     * On an empty or missing list this shows the empty view and hides the total; otherwise it
     * shows the summed total.
     */
    final void refreshView() {
        if (dataList == null || dataList.size() == 0) {
            totalText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            showTotalSize();
        }

    }

    /**
     * Sums the memory field of every row in dataList and shows the count and the formatted size in
     * totalText.
     */
    final void showTotalSize() {
        long size = 0;
        for (Object obj : dataList) {
            size += ((ProcessItem) obj).memory;
        }
        totalText.setVisibility(View.VISIBLE);
        totalText.setText(String.format(getString(R.string.myphone_memory_total_format), Integer.valueOf(dataList
                .size()), getString(R.string.myphone_memory_summary_items), Formatter.formatFileSize(context,
                size)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds only after the first load, because dataList is null before that.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (loaded) {
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears every message type so the 3/4 rescan loop stops and no update reaches destroyed
        // views; a worker already running may still post one, which schedules no further scan.
        // The progress dialog of a clean still running is dismissed, as message 2 no longer comes.
        destroyed = true;
        progressDialog.dismiss();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
    }

    /**
     * 增加提示
     */
    public View addHintView(Context context, View parent, int titleId, String summary) {
    	// Besides building the view, this assigns the summaryText and warningText fields as a side
    	// effect.
    	View view = LayoutInflater.from(context).inflate(R.layout.myphone_mycleaner_summary, null);
    	TextView titleView = (TextView)view.findViewById(R.id.title_text);
    	summaryText = (TextView)view.findViewById(R.id.sub_text);
    	titleView.setText(titleId);
    	summaryText.setText(summary);
		warningText = (TextView)view.findViewById(R.id.warning_text);

        // If the parent is not a RelativeLayout, the view is returned without being attached.
        if (parent != null && parent instanceof RelativeLayout) {
            RelativeLayout loadingParent = (RelativeLayout) parent;
            loadingParent.addView(view);

            // addView has already given the view default layout params, so copying them here does
            // not start from null.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    view.getLayoutParams());
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.myphone_content_top_margin);
            params.rightMargin = DisplayUtils.dpToPx(context, 15f);
            params.leftMargin = DisplayUtils.dpToPx(context, 15f);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            view.setLayoutParams(params);

        }
        return view;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the back animation on every exit, including the header click.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_leave);
    }
}
