/*
 * Lets one activity class run either on its own or inside a host activity. initContext turns on
 * dynamic mode and makes the given context the base context, and setParentContext supplies the
 * host. Both must happen before the lifecycle calls, since onCreate checks the mode, and the
 * forwarding methods use the host without a null check. In dynamic mode each override forwards to
 * the host, answers from the plugin context, or skips the framework step; in normal mode each
 * simply calls super. contentView and cachedInflater are the state shared by setContentView,
 * findViewById and every inflation path.
 */
package com.android.dynamic.plugin;

import android.app.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

/**
 * Activity that either runs normally or, after initContext, runs as a plugin inside a host
 * activity: window, content view, finish, back, keys and component starts go to the host, while
 * inflation, preferences and services come from the plugin context.
 */
public class PluginActivity extends Activity implements IActivityPlugin {
    /**
     * Host activity; dynamic-mode forwarding uses it directly, so setParentContext must have been
     * called first.
     */
    private Activity parentActivity;
    /**
     * Last view set in dynamic mode; once it exists, findViewById searches only this tree.
     */
    private View contentView;
    /**
     * Built once on first use and returned from then on, whatever context later callers pass.
     */
    private LayoutInflater cachedInflater;

    private Context pluginContext = null;
    private boolean dynamicMode = false;
    /**
     * Empty unless a subclass assigns it; it is sent in the extras that tag unresolved intents.
     */
    protected String pluginPackageName = ""; // 插件的包名

    @Override
    public void setParentContext(Activity parent) {
        this.parentActivity = parent;
    }

    @Override
    public String getPluginPackageName() {
        return pluginPackageName;
    }

    @Override
    public void initContext(Context context) {
        pluginContext = context;
        dynamicMode = true;
        // ContextWrapper accepts a base context only once, so this works only on an instance that
        // the framework has not already attached.
        attachBaseContext(context);
    }

    @Override
    public boolean isDynamicMode() {
        return dynamicMode;
    }

    @Override
    public View findViewById(int id) {
        // Before any dynamic-mode setContentView, contentView is null and the framework lookup is
        // used instead.
        if (contentView != null && dynamicMode) {
            return contentView.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }

    @Override
    public void finish() {
        if (dynamicMode) {
            // Closing the plugin closes its host activity.
            parentActivity.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public int getChangingConfigurations() {
        return dynamicMode ? parentActivity.getChangingConfigurations() : super.getChangingConfigurations();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return dynamicMode ? getCachedInflater(pluginContext) : super.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater on each call, built on the plugin context so menu resources are read from
        // it.
        return (pluginContext != null && dynamicMode) ? new MenuInflater(pluginContext) : super.getMenuInflater();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifecycle callbacks reach the framework only in normal mode; in dynamic mode the host
        // drives them, and a subclass's super call does nothing.
        if (!dynamicMode) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // In dynamic mode the preferences, and the files behind them, belong to the plugin
        // context.
        return dynamicMode ? pluginContext.getSharedPreferences(name, mode) : super.getSharedPreferences(name, mode);
    }

    @Override
    public File getSharedPrefsFile(String name) {
        return dynamicMode ? pluginContext.getSharedPrefsFile(name) : super.getSharedPrefsFile(name);
    }

    @Override
    public Object getSystemService(String name) {
        if (!dynamicMode) {
            return super.getSystemService(name);
        }

        // Window-bound services come from the host, which owns the window the plugin's views are
        // shown in.
        if (WINDOW_SERVICE.equals(name) || SEARCH_SERVICE.equals(name)) {
            return parentActivity.getSystemService(name);
        }
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // LayoutInflater.from(this) goes through this method, so it also yields the cached
            // plugin inflater.
            return getCachedInflater(pluginContext);
        } else {
            return pluginContext.getSystemService(name);
        }
    }

    @Override
    public Window getWindow() {
        return dynamicMode ? parentActivity.getWindow() : super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return dynamicMode ? parentActivity.getWindowManager() : super.getWindowManager();
    }

    @Override
    protected void onStart() {
        if (!dynamicMode) {
            super.onStart();
        }
    }

    @Override
    protected void onPause() {
        if (!dynamicMode) {
            super.onPause();
        }
    }

    @Override
    protected void onStop() {
        if (!dynamicMode) {
            super.onStop();
        }
    }

    @Override
    protected void onResume() {
        if (!dynamicMode) {
            super.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (!dynamicMode) {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as unhandled in dynamic mode.
        return dynamicMode ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return dynamicMode ? false : super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return dynamicMode ? false : super.onKeyUp(keyCode, event);
    }

    @Override
    public View getCurrentFocus() {
        return dynamicMode ? parentActivity.getCurrentFocus() : super.getCurrentFocus();
    }

    @Override
    public void onBackPressed() {
        if (dynamicMode) {
            // Back closes the host, as finish does.
            parentActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(int resId) {
        if (dynamicMode) {
            LayoutInflater inflater = getCachedInflater(pluginContext);
            // Inflated with no root, so the layout's top-level layout parameters are dropped
            // before the view is handed to the host.
            contentView = inflater.inflate(resId, null);
            parentActivity.setContentView(contentView);
        } else {
            super.setContentView(resId);
        }
    }

    private LayoutInflater getCachedInflater(Context context) {
        if (cachedInflater != null) {
            return cachedInflater;
        } else {
            // The clone gives inflated views this activity as their context, so their lookups go
            // through the overrides here.
            cachedInflater = LayoutInflater.from(context).cloneInContext(this);
            return cachedInflater;
        }
    }

    @Override
    public void setContentView(View view) {
        if (dynamicMode) {
            // Kept so that findViewById searches the view given here.
            contentView = view;
            parentActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (dynamicMode) {
            // A negative request code makes startActivityForResult use plain startActivity on the
            // host.
            startActivityForResult(intent, -1);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (dynamicMode) {
            // Asks the host's package manager whether any installed activity matches; the extras
            // are added to the caller's own intent object.
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                intent.putExtra("plugin_pkg_name", pluginPackageName);
                intent.putExtra("is_explicit_intent", true);
            }
            if (requestCode >= 0) {
                // The result goes to the host activity, which made the request.
                parentActivity.startActivityForResult(intent, requestCode);
            } else {
                parentActivity.startActivity(intent);
            }
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        if (dynamicMode) {
            // Services are tagged the same way as activities, and the host starts them.
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentServices(service, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                service.putExtra("plugin_pkg_name", pluginPackageName);
                service.putExtra("is_explicit_intent", true);
            }
            return parentActivity.startService(service);
        } else {
            return super.startService(service);
        }
    }

    @Override
    public boolean stopService(Intent service) {
        if (dynamicMode) {
            // Stopping tags the intent the same way, so it matches the tagging used when starting.
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentServices(service, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                service.putExtra("plugin_pkg_name", pluginPackageName);
                service.putExtra("is_explicit_intent", true);
            }
            return parentActivity.stopService(service);
        } else {
            return super.stopService(service);
        }
    }

}
