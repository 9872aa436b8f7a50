/*
 * Shows a list of running processes for deep cleaning and keeps it refreshed with label scans on a
 * background thread. loadData loads and sorts the process items off the main thread, then posts a
 * message code to the handler. Code 1 (initial load) fills the adapter and starts the scan loop,
 * while code 2 (reload when returning to the screen) only fills the adapter and dismisses the
 * progress dialog. Code 3 runs startScan, which refills the results map and posts 4. Code 4
 * refreshes the list and, unless the activity is destroyed, schedules 3 again after two seconds.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.mycleaner.cache.LabelScanner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningProcessScanner;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 深度清理热插拔页面
 * 
 */
public class DepthCleanActivity2 extends PluginActivity {
    Context context;
    DepthCleanAdapter adapter;
    /**
     * Replaced on a worker thread in loadData and handed to the adapter on the main thread by
     * messages 1 and 2.
     */
    List items;
    LayoutInflater inflater;
    private MyphoneContainer container;
    private ListView listView;
    View loadingView;
    View tipView;
    private View footerView;
    private TextView tipText;
    ProgressDialog progressDialog;
    RunningProcessScanner dataLoader;
    LabelScanner scanner;
    /**
     * Written from the scan's worker thread, and cleared and refilled on every scan.
     */
    ConcurrentHashMap<String, String> results = new ConcurrentHashMap<String, String>();
    /**
     * Lets the first onResume skip a reload, since onCreate has already started one.
     */
    private boolean firstResume = true;
    private TextView emptyText;
    /**
     * Guards startScan so a scan that is still running is not started again; it is cleared at the
     * start of a scan and set back after message 4 is posted.
     */
    boolean notScanning = true;
    /**
     * Set in onDestroy so that message 4 stops scheduling further scans.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must run before setContentView: it creates the container that is set as content, and it
        // calls requestWindowFeature, which Android only accepts before content is set.
        initFields();
        setContentView(container);
        initViews();
        // Code 1 also starts the periodic label scan once the list is shown.
        loadData(1);
        
    }
    
    private void initFields() {
    	context = this;
        adapter = new DepthCleanAdapter(this);
        inflater = LayoutInflater.from(context);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        container = new MyphoneContainer(context);
        progressDialog = AppManagerConfig.createProgressDialog(context, false);
        scanner = new LabelScanner();
        dataLoader = new RunningProcessScanner(context);
    }
    
    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.uninstall_mgr_list, null);
        listView = (ListView) view.findViewById(R.id.sortable_list);
        emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyText.setVisibility(View.GONE);
        loadingView = DialogHelper.createLoadingView(context,
                view.findViewById(R.id.conntainer), 1);
        tipView = createTipView(context, view.findViewById(R.id.conntainer),
                R.string.clean_tip, "");
        tipView.setVisibility(View.GONE);
        String info = getString(R.string.depth_clean_info);
        footerView = WarningViewInflater.createWarningView(this,
                view.findViewById(R.id.conntainer),
                1, info);
        footerView.setVisibility(View.GONE);
        listView.setAdapter(adapter);

        // The inflated list layout is placed inside the shared container with the cleaner title.
        container.setContent(getString(R.string.clean_title), view, 0);
        initButtons();
    }
    
    private void initButtons() {
        container.setBottomVisibility(View.VISIBLE);
        container.setHeaderIcon(0);
        container.setHeaderImage(R.drawable.btn_lock);
        container.setHeaderButtonListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent myCleanLockIntent = new Intent(context,
                        MyCleanerLockActivity.class);
                // Opens the lock screen for choosing apps. Returning from it triggers onResume,
                // which reloads the list with code 2.
                startActivityForResult(myCleanLockIntent, 1);
            }
        });
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * The message code tells the handler whether the scan loop should start (1) or only the list
     * should refresh (2).
     */
    private void loadData(final int what) {
        com.nd.hilauncherdev.kitset.util.ThreadUtils.execute(new Runnable() {
            public void run() {
                // items is assigned before sorting, so it holds the unsorted list until the sort
                // finishes.
                items = dataLoader.loadProcessItems();
                Collections.sort(items,
                        new DepthCleanSizeComparator(DepthCleanActivity2.this));
                handler.sendEmptyMessage(what);
            }
        });
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// 在首次onCreate时已读取数据,此处主要用于应用锁管理器返回时使用

		try {
			// 首次onResume时,因为在onCreate已进行初始化,故不需执行以下操作
			if (firstResume) {
				// From the second onResume on, a reload picks up changes such as newly locked
				// apps.
				firstResume = false;
			} else {
				// 首次onResume后,从其他界面如应用自动读取要执行该操作
				if (progressDialog == null) {
					progressDialog = AppManagerConfig.createProgressDialog(context, false);
				}
				// Message 2 dismisses this dialog once the reload has finished.
				progressDialog.show();
				loadData(2);
			}
		} catch (Exception e) {
		}
	}				
    
    final void startScan() {
        com.nd.hilauncherdev.kitset.util.ThreadUtils.execute(new Runnable()
        {   
            public void run()
            {
                if (notScanning)
                {
                    notScanning = false;
                    // Scans labels for the process ids that dataLoader reports.
                    Map map = scanner.scanLabels(dataLoader.getPids());
                    // Clearing before refilling drops entries for processes that are no longer
                    // present. Entries with a null key or value are skipped.
                    results.clear();
                    if (map != null && map.size() > 0)
                    {
                        Iterator iterator = map.keySet().iterator();
                        // Walks every key of the scan result; the break on an exhausted iterator
                        // is the only exit.
                        do
                        {
                            if (!iterator.hasNext())
                                break;
                            String key = (String)iterator.next();
                            String value = (String)map.get(key);
                            if (key != null && value != null)
                                results.put(key, value);
                        } while (true);
                    }
                    // Message 4 refreshes the list and schedules message 3 two seconds later. This
                    // keeps the scan repeating until the activity is destroyed.
                    DepthCleanActivity2.this.handler.sendEmptyMessage(4);
                    // Reset only after message 4 is posted, so the next scan scheduled by 4 can
                    // run.
                    notScanning = true;
                }
            }
        });
    }
    
	/**
	 * Created while the activity is being constructed, so its messages are handled on that
	 * thread's looper, the main thread.
	 */
	Handler handler= new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                switch (message.what) {
                    case 1:
                        loadingView.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        // Starts the scan loop right away; only code 1 does this, so a reload with
                        // code 2 does not start a second loop.
                        handler.sendEmptyMessage(3); 
                        progressDialog.dismiss();
                        break;
                    case 2:
                        loadingView.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    case 3:
                        startScan();
                        break;
                    case 4:
                        adapter.notifyDataSetChanged();
                        if (!destroyed) {
                            // Schedules the next scan 2000 ms after this refresh.
                            handler.sendEmptyMessageDelayed(3, 2000);
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions during handling are printed and swallowed, so a failed message does
                // not crash the activity.
                e.printStackTrace();
            }

        }

    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all four message kinds stops the rescan loop. A scan already running can still
        // post 4 afterward, which then schedules no further scan. The progress dialog of a reload
        // still running is dismissed, as message 2 no longer comes.
        destroyed = true;
        // Dismissing here covers a reload dialog whose message 2 was removed below.
        progressDialog.dismiss();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
    }
	
    /**
     * Inflates the lock tip view and sets its title and tip text, keeping the tip TextView in
     * tipText. When the container is a RelativeLayout, the view is added to it and pinned to the
     * top centre, with a title-height top margin and 15 dp side margins.
     */
    public View createTipView(Context context, View container,
			int titleResource, String tip) {
		View lockView = LayoutInflater.from(context).inflate(
				R.layout.lock_custom, null); 
		TextView titleText = (TextView) lockView
				.findViewById(R.id.lockcustom_txt);
		tipText = (TextView) lockView
				.findViewById(R.id.lockcustom_tip_txt);
		titleText.setText(titleResource);
		tipText.setText(tip);
		if (container != null && container instanceof RelativeLayout) {
			((RelativeLayout) container).addView(lockView);
			// addView has already given the view default layout params, which are copied here
			// before the margins and rules are added.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					lockView.getLayoutParams());
			params.topMargin = context.getResources().getDimensionPixelSize(
					R.dimen.title_height);
			// The 15 dp side margins are converted to pixels for the current screen density.
			params.rightMargin = DisplayUtils.dpToPx(context, 15.0F);
			params.leftMargin = DisplayUtils.dpToPx(context, 15.0F);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			lockView.setLayoutParams(params);
		}
		return lockView;
	}
}
