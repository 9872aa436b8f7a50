/*
 * Lists notification records for apps, loaded off the main thread from SafeCenterManager and shown
 * through a NotificationAdapter. onCreate registers a package-removal receiver, builds the views
 * inside a MyphoneContainer and starts the first load. Each load replaces appList on a worker
 * thread and then posts message 1, which chooses the error, empty or list display on the main
 * thread. When an app that is in the list is uninstalled, the receiver posts message 2, which
 * shows the progress dialog and loads again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.safecenter.NotificationAdapter;
import com.nd.hilauncherdev.myphone.safecenter.NotificationItem;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;
import com.nd.hilauncherdev.myphone.safecenter.firewall.FireWallMainActivity;

import java.util.ArrayList;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Myphone清理大师应用的通知中心
 */
public class MyCleanerNotifyActivity extends PluginActivity {

    Context context;
    private MyphoneContainer container;
    ListView listView;
    NotificationAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by loadAppList on a worker thread; the handler and
     * the receiver read it on the main thread.
     */
    ArrayList<NotificationItem> appList = new ArrayList<NotificationItem>();
    ProgressDialog progressDialog;
    private TextView tipView;

    View emptyView;
    View errorView;
    View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initFields();
        setContentView(container);
        initViews();
        loadAppsInBackground();
    }

    private void initFields() {
        context = this;
        container = new MyphoneContainer(context);
        // PACKAGE_REMOVED broadcasts carry a package: URI, and a filter without the "package" data
        // scheme would match none of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered once per activity and paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);

        // Not shown for the first load; only message 2 shows it, and message 1 dismisses it after
        // every load.
        progressDialog = AppManagerConfig.createProgressDialog(context, false);
        AppLockInitializer.initialize(context);
    }

    private void initViews() {
        View mainView = LayoutInflater.from(context).inflate(R.layout.myphone_cleaner_memory_layout1, null);
        listView = (ListView) mainView.findViewById(R.id.listview);
        tipView = (TextView) mainView.findViewById(R.id.tip_text);
        // The loading, empty and error views are all attached to the same loading_view parent, so
        // the handler shows only one of them at a time by toggling visibility.
        progressView = DialogHelper.createLoadingView(context, mainView.findViewById(R.id.loading_view),
                                                     1);

        String text = getString(R.string.myphone_notify_empty_tip);
        emptyView = WarningViewInflater.createWarningView(this, mainView.findViewById(R.id.loading_view),
                                                          1, text);
        emptyView.setVisibility(View.GONE);

        errorView = WarningViewInflater.createWarningView(this, mainView.findViewById(R.id.loading_view),
                                                          1,
                                                          getString(R.string.myphone_notify_error_tip));
        errorView.setVisibility(View.GONE);

        tipView.setText(R.string.myphone_memory_tips);
        tipView.setTextColor(getResources().getColor(R.color.text_warn_color));
        container.setContent(getString(R.string.myphone_notification_title), mainView,
                             0);

        String[] buttonTexts = new String[]{getString(R.string.install_app)};
        int[] drawables = new int[]{R.drawable.myphone_btn_green_selector};
        // The single bottom button opens FireWallMainActivity.
        OnClickListener[] listeners = new OnClickListener[]{
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, FireWallMainActivity.class);
                        context.startActivity(intent);
                    }
                }};

        container.addNormalItems(buttonTexts, drawables, listeners);
        container.setBottomVisibility(View.VISIBLE);
        container.setHeaderClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    final void loadAppsInBackground() {
        // Read on the calling thread and captured as final for the worker.
        final Intent intent = getIntent();
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                // With an intent and no extra this gives true; with a null intent it gives false.
                boolean hideApp = intent != null ? intent.getBooleanExtra("hide_app", true) : false;
                loadAppList(hideApp);
                // Posted only after appList has been replaced, so message 1 always sees the new
                // list.
                handler.sendEmptyMessage(1);
            }
        });
    }

    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载完成
                case 1:
                    progressView.setVisibility(View.GONE);
                    // If the lock feature is off, only the error view is shown and no new adapter
                    // is set, so the list keeps whatever adapter it had before.
                    if (!AppLockInitializer.isEnabled(context)) {
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        if (appList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // A new adapter is built on each load because loadAppList swaps in a new
                        // list object, and an older adapter would still point at the previous one.
                        adapter = new NotificationAdapter(context, appList);
                        listView.setAdapter(adapter);
                    }
                    progressDialog.dismiss();
                    break;
                // 列表中的应用被卸载，重新加载
                case 2:
                    // This dialog stays up until the reload posts message 1.
                    progressDialog.show();
                    loadAppsInBackground();
                    break;
            }
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so reading appList here does not race with the handler.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // For a data URI such as package:com.example.app this yields com.example.app.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (packageName == null || packageName.equals("")) {
                    return;
                }
                // An empty list has nothing that could go stale, so no reload is needed.
                if (appList == null || appList.size() == 0) {
                    return;
                }

                boolean isContains = false;
                for (NotificationItem item : appList) {
                    if (item.packageName.equals(packageName)) {
                        isContains = true;
                        break;
                    }
                }

                // Packages that are not in the list are ignored, so unrelated uninstalls do not
                // trigger a reload.
                if (!isContains) {
                    return;
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    final void loadAppList(boolean hideApp) {
        // Assigns a new list reference on the worker thread rather than filling the existing list.
        appList = new SafeCenterManager(context).getNotificationRecords(context, hideApp);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the back animation on every exit path, including the header click that calls
        // finish.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_leave);
    }
}
