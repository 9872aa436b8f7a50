/*
 * Data and control run in a loop between the main thread and workers. load fetches both app lists
 * off the main thread and posts them as message 1. That message fills the shown tab and starts
 * cache-size loading, whose end comes back as message 2. move runs the moves on a worker and posts
 * the tally as message 4, which reloads. showSd is the shared state: it chooses the adapter's
 * list, the button label and the move direction, so a tab switch changes all three together.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.adapter.SelectableFileAdapter;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.operation.AppManagerUtils;
import com.nd.hilauncherdev.myphone.appmanager.operation.CacheSizeCallback;
import com.nd.hilauncherdev.myphone.appmanager.operation.CacheSizeLoader;
import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps that can move, those in the phone and those on the SD card in two tabs, and moves
 * the ticked ones of the shown tab to the other side (AppManagerUtils.moveApp, as root).
 */
public class AppMoveActivity extends PluginActivity {
    Context context;
    ListView listView;
    TextView phoneTab, sdTab;
    Button moveButton, selectAllButton;
    SelectableFileAdapter adapter;
    List phoneApps = new ArrayList(), sdApps = new ArrayList();
    boolean showSd;
    ProgressDialog progressDialog;

    /**
     * Created on the main thread, so every case below runs there even when a worker or the size
     * loader sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // apps listed
                    // The map comes from getPhoneAndSdApps with keys "phone" and "sd"; showTab
                    // then swaps in the new list for the tab already shown and drops the old
                    // ticks.
                    Map apps = (Map) msg.obj;
                    phoneApps = (List) apps.get("phone");
                    sdApps = (List) apps.get("sd");
                    showTab(showSd);
                    List all = new ArrayList(phoneApps);
                    all.addAll(sdApps);
                    // Sizes for both tabs are loaded in one pass. The callback only posts message
                    // 2, so the redraw happens on the handler's thread, not on whatever thread the
                    // loader calls back on.
                    CacheSizeLoader.getInstance(context).loadCacheSizes(all, new CacheSizeCallback() {
                        public void onFinished() {
                            handler.sendEmptyMessage(2);
                        }

                        public void onError() {
                        }
                    });
                    break;
                case 2: // sizes known
                    adapter.notifyDataSetChanged();
                    break;
                case 3: // selection changed
                    updateButtons();
                    break;
                case 4: // moved: arg1 apps done, arg2 apps failed
                    progressDialog.dismiss();
                    // A single failure switches the toast to the failure count. For example, with
                    // 3 ticked apps of which 2 moved, arg1 is 2 and arg2 is 1, so the toast
                    // reports 1 failure.
                    AppManagerConfig.showToast(context, msg.arg2 == 0
                            ? getString(R.string.appmanager_software_move_result, msg.arg1)
                            : getString(R.string.appmanager_software_moveing_fail, msg.arg2));
                    // Reloading re-sorts moved apps into their new tab and clears the progress
                    // state behind them.
                    load();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; after content is added the window feature can no
        // longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        MyphoneContainer container = new MyphoneContainer(context);
        View content = LayoutInflater.from(context).inflate(R.layout.myphone_appmanager_move_main, null);
        container.setContent(getString(R.string.appmanager_move_title), content, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
        listView = (ListView) content.findViewById(R.id.appmanager_move_listview);
        phoneTab = (TextView) content.findViewById(R.id.appmanager_move_title);
        sdTab = (TextView) content.findViewById(R.id.appmanager_move_title_sd);
        moveButton = (Button) content.findViewById(R.id.appmanager_move_btn);
        selectAllButton = (Button) content.findViewById(R.id.appmanager_move_select_all);
        adapter = new SelectableFileAdapter(context, handler);
        listView.setAdapter(adapter);
        // Called while both lists are still empty, so the phone tab is selected and the button
        // labelled before the first load answers.
        showTab(false);
        phoneTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(false);
            }
        });
        sdTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(true);
            }
        });
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This toggles the ticks. When fewer than all items are ticked, everything is
                // ticked; when all are, everything is cleared. With 5 items and 5 ticked,
                // selectAll gets false.
                adapter.selectAll(adapter.getSelected().size() < adapter.getCount());
                updateButtons();
            }
        });
        moveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                move();
            }
        });
        // Loading is started last, after the adapter and tabs exist, because message 1 calls
        // showTab on them.
        load();
    }

    void load() {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                // getPhoneAndSdApps runs here, off the main thread; its result is handed to the
                // handler, never touched by this worker again.
                handler.obtainMessage(1, AppManagerUtils.getPhoneAndSdApps(context)).sendToTarget();
            }
        });
    }

    void showTab(boolean sd) {
        showSd = sd;
        phoneTab.setSelected(!sd);
        sdTab.setSelected(sd);
        // Ticks are cleared on every switch because they belong to the list being replaced; moving
        // must act only on apps of the shown tab.
        adapter.getSelected().clear();
        adapter.setItems(sd ? sdApps : phoneApps);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /** The move button names its way and counts the ticked apps. */
    void updateButtons() {
        int count = adapter.getSelected().size();
        // The label gives the direction from the shown tab (SD tab means to phone) and appends the
        // count only when it is above zero, e.g. " (3)".
        moveButton.setText(getString(showSd ? R.string.appmanager_software_move_to_phone
                : R.string.appmanager_software_move_to_sd) + (count > 0 ? " (" + count + ")" : ""));
    }

    void move() {
        // The checks run in order. A missing SD card stops the move in either direction, then an
        // empty list, then an empty selection; each ends with a message and no work.
        if (!DeviceUtils.isExternalStorageMounted()) {
            DialogHelper.createConfirmDialog(context, getString(R.string.myphone_sd_isnot_exsit_title),
                    getString(R.string.myphone_sd_isnot_exsit_text), null, null).show();
            return;
        }
        if (adapter.getCount() == 0) {
            DialogHelper.createConfirmDialog(context, getString(R.string.appmanager_software_no_app_to_move_title),
                    getString(R.string.appmanager_software_no_app_to_move), null, null).show();
            return;
        }
        // The ticked set is copied so ticking or switching tabs while the worker runs cannot
        // change which apps are moved.
        final List selected = new ArrayList(adapter.getSelected());
        if (selected.isEmpty()) {
            AppManagerConfig.showToast(context, getString(R.string.appmanager_software_choose_move_app));
            return;
        }
        // Captured once, so the direction stays fixed for the whole batch even if the tab changes.
        final boolean toPhone = showSd;
        progressDialog = AppManagerConfig.createProgressDialog(context, getString(toPhone
                ? R.string.appmanager_software_moveing_to_phone : R.string.appmanager_software_moveing_to_sd), false);
        progressDialog.show();
        ThreadUtils.execute(new Runnable() {
            public void run() {
                int done = 0;
                for (Object app : selected) {
                    // Only a return of 1 counts as moved; any other result is tallied as a
                    // failure.
                    if (AppManagerUtils.moveApp(context, ((AppInfo) app).getPackageName(), toPhone) == 1) {
                        done++;
                    }
                }
                // The failed count is derived as selected size minus done, so the two arguments
                // always add up to the batch size.
                handler.obtainMessage(4, done, selected.size() - done).sendToTarget();
            }
        });
    }
}
