package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.myphone.appmanager.adapter.AppListAdapter;
import com.nd.hilauncherdev.myphone.appmanager.operation.DefaultAppManager;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * The default apps: first the input method and each kind of app that has a default (with a button
 * that clears it), then the kinds with several apps and no default (with a button that lets the
 * user choose one).
 */
public class AppDefaultSettingActivity extends PluginActivity {
    DefaultAppManager manager;
    AppListAdapter adapter;

    /**
     * Bound to the looper of the thread that constructs the activity, and reload runs on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) { // a default changed
                reload();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyphoneContainer container = new MyphoneContainer(this);
        View content = LayoutInflater.from(this).inflate(R.layout.myphone_appmanager_default_main, null);
        container.setContent(getString(R.string.appmanager_default_title), content, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
        // Paired with the unbind in onDestroy.
        DefaultAppManager.bindAppManagerService(this);
        manager = new DefaultAppManager(this);
        adapter = new AppListAdapter(this, handler);
        ((ListView) content.findViewById(R.id.appmanager_uninstall_listview)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again after the system's chooser or app details, where the user may have changed a default
        reload();
    }

    void reload() {
        manager.refresh();
        adapter.updateItems(manager.getCandidates(), manager.getResultList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unbound first, matching the bind in onCreate.
        DefaultAppManager.unbindAppManagerService(this);
        super.onDestroy();
    }
}
