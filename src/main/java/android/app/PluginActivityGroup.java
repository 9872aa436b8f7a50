/*
 * Lets an ActivityGroup run either as an ordinary activity or embedded inside a host activity,
 * switching behaviour on one flag. Until initContext is called, every override falls through to
 * the superclass. After that call the object is in dynamic mode: window, focus, content view,
 * finish, Back and launches go to the host set by setParentContext, while inflaters, menus,
 * preferences and most system services come from the plugin context. Child activities live in a
 * LocalActivityManager that setActivityManager can replace, and in dynamic mode most lifecycle
 * callbacks only forward to it. setParentContext must run before any dynamic-mode path that uses
 * the host, since none of them check it for null.
 */
package android.app;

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

import com.android.dynamic.plugin.IActivityGroupPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PluginActivityGroup extends ActivityGroup implements IActivityGroupPlugin {
    /**
     * Host activity owning the real window; every dynamic-mode delegation dereferences it without
     * a null check.
     */
    private Activity parentActivity;
    /**
     * Set only by the dynamic-mode setContentView overloads; once non-null, findViewById searches
     * just this tree.
     */
    private View contentView;
    /**
     * Built on first use by getCachedInflater and then reused for the life of this object.
     */
    private LayoutInflater cachedInflater;

    /**
     * Set together with dynamicMode by initContext; nothing here resets either, so dynamic mode is
     * one-way.
     */
    private Context pluginContext = null;
    private boolean dynamicMode = false;
    /**
     * Protected so subclasses can assign it; it is copied into launch extras when the host cannot
     * resolve an Intent.
     */
    protected String pluginPackageName = ""; // 插件的包名

    @Override
    public String getPluginPackageName() {
        return pluginPackageName;
    }

    @Override
    public boolean isDynamicMode() {
        return dynamicMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dynamic mode skips Activity.onCreate, so only the child manager sees the create event.
        if (!dynamicMode) {
            super.onCreate(savedInstanceState);
        }

        // Reads child states from the same key onSaveInstanceState writes, passing null when there
        // is no saved state.
        Bundle bundle = savedInstanceState != null
                ? savedInstanceState.getBundle("android:states") : null;
        mLocalActivityManager.dispatchCreate(bundle);
    }

    @Override
    protected void onResume() {
        // In dynamic mode only the children resume; the Activity's own resume logic does not run.
        if (dynamicMode) {
            mLocalActivityManager.dispatchResume();
        } else {
            super.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null result leaves the key absent, which onCreate then reads back as null.
        Bundle bundle = mLocalActivityManager.saveInstanceState();
        if (bundle != null) {
            outState.putBundle("android:states", bundle);
        }
    }

    @Override
    protected void onPause() {
        if (dynamicMode) {
            // Children are told whether the host is finishing; in dynamic mode finish and Back
            // finish the host, never this object.
            mLocalActivityManager.dispatchPause(parentActivity.isFinishing());
        } else {
            super.onPause();
        }
    }

    @Override
    protected void onStop() {
        if (dynamicMode) {
            // Stops the children only; Activity.onStop is skipped in dynamic mode.
            mLocalActivityManager.dispatchStop();
        } else {
            super.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (dynamicMode) {
            // The host's finishing flag is passed as the children's finishing flag.
            mLocalActivityManager.dispatchDestroy(parentActivity.isFinishing());
        } else {
            super.onDestroy();
        }
    }

    @Override
    public HashMap onRetainNonConfigurationChildInstances() {
        // Gathers each child's retained object into one map from the manager.
        return mLocalActivityManager.dispatchRetainNonConfigurationInstance();
    }

    @Override
    public Activity getCurrentActivity() {
        return mLocalActivityManager.getCurrentActivity();
    }

    @Override
    public void setParentContext(Activity parent) {
        // Must be called before any dynamic-mode call that reaches the host.
        this.parentActivity = parent;
    }

    @Override
    public void setActivityManager(LocalActivityManager am) {
        // Replaces the inherited manager; in dynamic mode do this before onCreate so children are
        // created in the supplied one.
        mLocalActivityManager = am;
    }

    @Override
    public void initContext(Context context) {
        // Sets the plugin context, turns dynamic mode on, then attaches the plugin context as this
        // object's base context, so inherited Context methods resolve against it.
        pluginContext = context;
        dynamicMode = true;
        attachBaseContext(context);
    }

    @Override
    public View findViewById(int id) {
        // Before setContentView has stored a view, lookup falls back to the inherited
        // implementation even in dynamic mode.
        if (contentView != null && dynamicMode) {
            return contentView.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }

    @Override
    public void finish() {
        if (dynamicMode) {
            // Ends the host, not this object.
            parentActivity.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Reports the host's changing-configuration flags in dynamic mode.
        return dynamicMode ? parentActivity.getChangingConfigurations() : super.getChangingConfigurations();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Returns the same cached inflater that getSystemService hands out, so both paths inflate
        // identically.
        return dynamicMode ? getCachedInflater(pluginContext) : super.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new MenuInflater on each call, on the plugin context so menu resources come
        // from the plugin.
        return (pluginContext != null && dynamicMode) ? new MenuInflater(pluginContext) : super.getMenuInflater();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Preferences come from the plugin context rather than the host in dynamic mode.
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

        // Window and search services come from the host, which owns the window; the inflater
        // service returns the cached clone; any other name goes to the plugin context.
        if (WINDOW_SERVICE.equals(name) || SEARCH_SERVICE.equals(name)) {
            return parentActivity.getSystemService(name);
        }
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getCachedInflater(pluginContext);
        } else {
            return pluginContext.getSystemService(name);
        }
    }

    @Override
    public Window getWindow() {
        // The window and window manager are the host's, so window changes made here affect the
        // host's screen.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In dynamic mode key events are reported unhandled and the Activity's default key
        // handling is skipped.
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
            // Back finishes the host directly instead of running Activity.onBackPressed.
            parentActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(int resId) {
        if (dynamicMode) {
            // Inflates with the cached plugin inflater; the null root means layout params from the
            // XML root are not applied. The result becomes the host's content.
            LayoutInflater inflater = getCachedInflater(pluginContext);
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
            // Clones the first caller's inflater with this object as its context, so inflated
            // views get this object and its overrides; later calls ignore the argument and return
            // the same instance.
            cachedInflater = LayoutInflater.from(context).cloneInContext(this);
            return cachedInflater;
        }
    }

    @Override
    public void setContentView(View view) {
        if (dynamicMode) {
            // Kept so findViewById searches this view's tree.
            contentView = view;
            parentActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (dynamicMode) {
            // Passing -1 sends the launch through the resolution check below; the negative code
            // then makes it a plain startActivity on the host.
            startActivityForResult(intent, -1);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (dynamicMode) {
            // Resolution uses the host's package manager with MATCH_DEFAULT_ONLY.
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                // The extras are added to the caller's own Intent object, so a reused Intent keeps
                // them.
                intent.putExtra("plugin_pkg_name", pluginPackageName);
                intent.putExtra("is_explicit_intent", true);
            }
            if (requestCode >= 0) {
                // Example: requestCode 3 calls host.startActivityForResult(intent, 3), so the
                // result goes to the host's onActivityResult; -1 or any other negative code calls
                // host.startActivity.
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
            // Same resolution check as for activities, but against services.
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentServices(service, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                service.putExtra("plugin_pkg_name", pluginPackageName);
                service.putExtra("is_explicit_intent", true);
            }
            // The service is started from the host, so it runs under the host's context.
            return parentActivity.startService(service);
        } else {
            return super.startService(service);
        }
    }

    @Override
    public boolean stopService(Intent service) {
        if (dynamicMode) {
            // Stop intents are tagged the same way as start intents, so an unresolved service is
            // stopped with the same extras it was started with.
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
