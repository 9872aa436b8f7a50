/*
 * Keeps two adapters, one per tab, so each tab holds its own ticks, and swaps which one the list
 * view shows. Both lists are fetched on a worker when the screen resumes and are delivered as
 * message 1. Message 1 resets the ticks, sorts both lists with the last chosen order and starts
 * cache-size loading, whose end (message 2) sorts again. Uninstalling first asks for confirmation.
 * With root, a worker removes the apps and reports message 3, which reloads; without root, the
 * system uninstaller is opened once per app and the reload comes from onResume.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.adapter.SelectableAppAdapter;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInstallTimeComparator;
import com.nd.hilauncherdev.myphone.appmanager.model.AppLabelComparator;
import com.nd.hilauncherdev.myphone.appmanager.model.AppSizeComparator;
import com.nd.hilauncherdev.myphone.appmanager.operation.AppManagerUtils;
import com.nd.hilauncherdev.myphone.appmanager.operation.CacheSizeCallback;
import com.nd.hilauncherdev.myphone.appmanager.operation.CacheSizeLoader;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Lists the user apps and the system apps in two tabs with their sizes, sorts them by label, size or
 * install time, and uninstalls the ticked ones: as root through AppManagerUtils, without root by
 * handing each app to the system's uninstaller.
 */
public class AppUninstallActivity extends PluginActivity {
    Context context;
    ListView listView;
    TextView userTab, systemTab, noRootTip;
    /**
     * Two adapters, not one, so switching tabs keeps the ticks of each list.
     */
    SelectableAppAdapter userAdapter, systemAdapter;
    List userApps = new ArrayList(), systemApps = new ArrayList();
    boolean showSystem;
    /** Index in appmanager_menu_sort_type: label, size, install time. */
    int sortType;
    ProgressDialog progressDialog;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // apps listed
                    Map apps = (Map) msg.obj;
                    userApps = (List) apps.get("user");
                    systemApps = (List) apps.get("system");
                    // Ticks are cleared on both adapters because the reloaded lists hold new
                    // entries.
                    userAdapter.getSelected().clear();
                    systemAdapter.getSelected().clear();
                    userAdapter.setItems(userApps);
                    systemAdapter.setItems(systemApps);
                    // The stored sortType is reapplied, so a reload keeps the order the user
                    // picked.
                    sort(sortType);
                    List all = new ArrayList(userApps);
                    all.addAll(systemApps);
                    CacheSizeLoader.getInstance(context).loadCacheSizes(all, new CacheSizeCallback() {
                        public void onFinished() {
                            handler.sendEmptyMessage(2);
                        }

                        public void onError() {
                        }
                    });
                    break;
                case 2: // sizes known
                    // This sorts again once sizes are known, which matters for the size order;
                    // sort also notifies both adapters to redraw.
                    sort(sortType);
                    break;
                case 3: // uninstalled as root: arg1 apps done, arg2 apps failed
                    progressDialog.dismiss();
                    AppManagerConfig.showToast(context, msg.arg2 == 0
                            ? getString(R.string.appmanager_software_uninstall_result, msg.arg1)
                            : getString(R.string.appmanager_software_uninstall_fail, msg.arg2));
                    // Reloading drops the removed apps from both tabs.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        MyphoneContainer container = new MyphoneContainer(context);
        View content = LayoutInflater.from(context).inflate(R.layout.myphone_appmanager_uninstall_main, null);
        container.setContent(getString(R.string.appmanager_uninstall_title), content, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
        listView = (ListView) content.findViewById(R.id.appmanager_uninstall_listview);
        userTab = (TextView) content.findViewById(R.id.appmanager_uninstall_title_left);
        systemTab = (TextView) content.findViewById(R.id.appmanager_uninstall_title_right);
        noRootTip = (TextView) content.findViewById(R.id.appmanager_uninstall_noroot_tip);
        userAdapter = new SelectableAppAdapter(context);
        systemAdapter = new SelectableAppAdapter(context);
        userAdapter.setItems(userApps);
        systemAdapter.setItems(systemApps);
        // Both adapters are set up before the first showTab, but nothing loads here; the first
        // load comes from onResume, which always follows onCreate.
        showTab(false);
        userTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(false);
            }
        });
        systemTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(true);
            }
        });
        content.findViewById(R.id.appmanager_uninstall_sort).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(context).setItems(R.array.appmanager_menu_sort_type, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row of appmanager_menu_sort_type and is used
                        // directly as the sort type.
                        sort(which);
                    }
                }).show();
            }
        });
        content.findViewById(R.id.appmanager_uninstall_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uninstall();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again after the system's uninstaller: the apps it removed leave the lists
        load();
    }

    void load() {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                handler.obtainMessage(1, AppManagerUtils.getSystemAndUserApps(context)).sendToTarget();
            }
        });
    }

    void showTab(boolean system) {
        showSystem = system;
        userTab.setSelected(!system);
        systemTab.setSelected(system);
        // Switching tabs only swaps the adapter, so ticks made in the other tab survive.
        listView.setAdapter(system ? systemAdapter : userAdapter);
    }

    void sort(int type) {
        sortType = type;
        // Type 1 sorts by size, type 2 by install time, and any other value by label. For example,
        // 0 or an unexpected 5 both give the label order.
        Comparator comparator = type == 1 ? new AppSizeComparator()
                : type == 2 ? new AppInstallTimeComparator() : new AppLabelComparator();
        // Both lists are sorted in place, so the hidden tab is already in order when shown.
        Collections.sort(userApps, comparator);
        Collections.sort(systemApps, comparator);
        userAdapter.notifyDataSetChanged();
        systemAdapter.notifyDataSetChanged();
    }

    void uninstall() {
        // The tab and the ticked set are captured before the dialog, so switching tabs while it is
        // open does not change what gets removed.
        final boolean system = showSystem;
        final List selected = new ArrayList((system ? systemAdapter : userAdapter).getSelected());
        if (selected.isEmpty()) {
            AppManagerConfig.showToast(context, getString(R.string.appmanager_software_choose_uninstall_app));
            return;
        }
        DialogHelper.createConfirmDialog(context, getString(R.string.appinfo_is_really_uninstall_title),
                getString(R.string.appinfo_is_really_uninstall, selected.size()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Root is checked only after confirmation, each time, through
                        // AppLockInitializer's su lookup.
                        if (AppLockInitializer.hasRoot(context)) {
                            uninstallAsRoot(selected, system);
                        } else {
                            // Without root, one uninstall screen per app is started, each with a
                            // "package:<name>" URI. Its outcome is not tallied here; onResume's
                            // reload reflects it.
                            noRootTip.setVisibility(View.VISIBLE);
                            for (Object app : selected) {
                                startActivity(new Intent(Intent.ACTION_DELETE,
                                        Uri.parse("package:" + ((AppInfo) app).getPackageName())));
                            }
                        }
                    }
                }, null).show();
    }

    /** System apps lose their APK as well (deleteApp); user apps are uninstalled. */
    void uninstallAsRoot(final List selected, final boolean system) {
        progressDialog = AppManagerConfig.createProgressDialog(context,
                getString(R.string.appmanager_software_uninstalling), false);
        progressDialog.show();
        ThreadUtils.execute(new Runnable() {
            public void run() {
                int done = 0;
                for (Object app : selected) {
                    String pkg = ((AppInfo) app).getPackageName();
                    // A result of 1 counts as done. System apps go through deleteApp and user apps
                    // through uninstallApp.
                    if ((system ? AppManagerUtils.deleteApp(context, pkg) : AppManagerUtils.uninstallApp(context, pkg)) == 1) {
                        done++;
                    }
                }
                // The failed count is derived as batch size minus done. For example, 4 ticked with
                // 3 removed gives arg1 3 and arg2 1, so the toast reports the failure.
                handler.obtainMessage(3, done, selected.size() - done).sendToTarget();
            }
        });
    }
}
