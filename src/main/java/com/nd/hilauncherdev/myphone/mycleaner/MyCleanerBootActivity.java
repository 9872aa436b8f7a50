/*
 * Shows the boot receivers that SafeCenterManager finds, grouped under "allow" and "forbid" lists
 * in a map. A worker thread builds the map and sends message 1. The handler then hides the loading
 * view, shows the empty view if there is nothing to list, and binds the map to SafeItemAdapter.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.SafeItemAdapter;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;

import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class MyCleanerBootActivity extends PluginActivity {
    Context context;
    private ListView listView;
    SafeItemAdapter adapter;
    View loadingView, emptyView;
    /**
     * Written on the worker thread and read in the handler only after message 1. The handler
     * expects both "allow" and "forbid" keys to hold a List.
     */
    Map bootData;
    boolean loaded;
    private MyphoneContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initFields();
        setContentView(container);
        setupViews();
        loadData();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingView.setVisibility(View.GONE);

                    // The empty view shows for a null map or when both lists are empty; a map
                    // missing either key would throw here.
                    if (bootData == null ||
                            (((List) bootData.get("allow")).size() == 0 &&
                                    ((List) bootData.get("forbid")).size() == 0)) {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    // The adapter is bound even when the map is null, so the list simply shows
                    // nothing.
                    adapter.setGroups(bootData);
                    adapter.notifyDataSetChanged();
                    loaded = true;
                    break;
            }
        }
    };

    private void initFields() {
        context = this;
        container = new MyphoneContainer(context);
        adapter = new SafeItemAdapter(context);
        AppLockInitializer.initialize(context);
    }

    private void setupViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_process_listview, null);
        listView = (ListView) rootView.findViewById(R.id.process_list_view);
        // The shared layout has a progress bar, but this screen has no scan progress, so it is
        // hidden.
        rootView.findViewById(R.id.process_progress).setVisibility(View.GONE);
        loadingView = DialogHelper.createLoadingView(context, rootView.findViewById(R.id.datanull), 1);
        String emptyString = getString(R.string.no_boot_item);
        emptyView = WarningViewInflater.createWarningView(MyCleanerBootActivity.this, rootView.findViewById(R.id.datanull), 1, emptyString);
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        container.setContent(getString(R.string.safe_boot_title), rootView, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The map is assigned before the message is sent, so the handler always sees the
                // finished result.
                bootData = (new SafeCenterManager(context)).scanBootReceivers(context);
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the header button, closes with the same animation.
        overridePendingTransition(R.anim.hold, R.anim.activity_out);
    }


}
