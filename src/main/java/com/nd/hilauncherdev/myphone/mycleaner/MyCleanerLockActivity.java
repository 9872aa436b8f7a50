/*
 * Lists every installed app except this one, marks those that are locked and saves the lock set on
 * confirm. A worker thread reads the installed packages and AppLockManager's locked map, builds a
 * LockItem for each app and records which were already locked. It then sends a message, and the
 * handler sorts the items and binds a new LockAdapter. The confirm button acts only once loaded is
 * true. It replaces the stored locked packages with the keys of lockedPackages and returns the
 * count of apps locked at load time as "lock_num".
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.datamodel.BitmapCache;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.memory.AppLockManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class MyCleanerLockActivity extends PluginActivity {
    Context context;
    View loadingView;
    private MyphoneContainer container;
    ListView listView;
    /**
     * Map from AppLockManager keyed by package name. Its key set is what the confirm button writes
     * back as the locked packages.
     */
    Map lockedPackages;
    /**
     * Set after the load finishes; until then the confirm button does nothing.
     */
    boolean loaded;

    /**
     * Filled on the worker thread, then sorted and shown on the main thread.
     */
    List appList = new ArrayList();
    /**
     * Names of packages that were locked when the list was loaded; its size becomes the "lock_num"
     * result.
     */
    List lockedApps = new ArrayList();

    /**
     * Any message code triggers this. The list is sorted here on the main thread and a fresh
     * adapter is bound each time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Collections.sort(appList, new LockItemComparator(MyCleanerLockActivity.this));
            listView.setAdapter(new LockAdapter(MyCleanerLockActivity.this, context, appList));
            loadingView.setVisibility(View.GONE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = this;
        container = new MyphoneContainer(context);
        setContentView(container);
        setupViews();
        loadApps();
    }

    private void setupViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_manager_app_unload, null);
        loadingView = DialogHelper.createLoadingView(this, rootView, 1);
        listView = (ListView) rootView.findViewById(R.id.app_list);
        container.setContent(getString(R.string.memory_locked_apps), rootView, 0);
        container.addNormalItems(new String[]{
                context.getString(R.string.package_addlock),
                context.getString(R.string.safe_lock_title)}, //取消
                new int[]{R.drawable.phone_boot_wake_btn, R.drawable.tan_nostipple},
                new View.OnClickListener[]{
                        new View.OnClickListener() {//锁许可名单
                            public void onClick(View arg0) {
                                if (loaded) {
                                    List packageNames = new ArrayList();
                                    // A null or empty map gives an empty name list, so the clear
                                    // and add below leave no package locked.
                                    if (lockedPackages != null && lockedPackages.size() != 0) {
                                        Iterator iterator = lockedPackages.keySet().iterator();
                                        while (iterator.hasNext()) {
                                            packageNames.add((String) iterator.next());
                                        }
                                    }
                                    // Clearing before adding replaces the whole stored set instead
                                    // of merging with it.
                                    AppLockManager.getInstance(context).clearLockedPackages();
                                    AppLockManager.getInstance(context).addLockedPackages(packageNames);

                                    Intent intent = new Intent();
                                    // This count comes from the load, not from the key set saved
                                    // above.
                                    intent.putExtra("lock_num", lockedApps.size());
                                    setResult(Activity.RESULT_OK, intent);
                                    Toast.makeText(context, R.string.apptrash_used_lockapps, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        },
                        new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
                });
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void loadApps() {
        ThreadUtils.execute(new Runnable() {
            public void run() {
                // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept
                // their data.
                List packages = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                lockedPackages = AppLockManager.getInstance(context).getLockedPackages();
                // Emptied first so the lists hold only this run's entries.
                appList.clear();
                lockedApps.clear();
                for (Iterator iterator = packages.iterator(); iterator.hasNext(); ) {
                    // Each package has its own try, so a failure while reading one app skips only
                    // that app.
                    try {
                        PackageInfo packageInfo = (PackageInfo) iterator.next();
                        if (packageInfo == null) continue;
                        // This app's own package is never listed.
                        if (packageInfo.packageName != null && !packageInfo.packageName.equals(getPackageName())) {
                            LockItem app = new LockItem(MyCleanerLockActivity.this);
                            // Apps that are updated system apps, or plain system apps, are both
                            // marked as systemApp.
                            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                                    || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                app.systemApp = true;
                            }
                            app.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());

                            if (app.icon == null) {
                                // Falls back to a cached default bitmap when the app has no icon.
                                app.icon = new BitmapDrawable(getResources(), BitmapCache.getInstance().getBitmap(context.getResources()));
                            }

                            app.label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();

                            // Lock state comes from the map read at the start of this run.
                            if (lockedPackages.containsKey(packageInfo.packageName)) {
                                app.locked = true;
                                lockedApps.add(packageInfo.packageName);
                            }
                            app.packageName = packageInfo.packageName;
                            appList.add(app);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                packages.clear();
                // The handler ignores the message code; loaded is set only after the message is
                // sent.
                handler.sendEmptyMessage(0);
                loaded = true;
            }
        });
    }

}
