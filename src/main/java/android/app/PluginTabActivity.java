/*
 * Lets a TabActivity run either as an ordinary activity or embedded inside a host TabActivity,
 * with a flag from initContext deciding each call. Without dynamic mode, every override defers to
 * TabActivity. In dynamic mode, the TabHost and TabWidget are the host's. getTabHost also binds
 * that TabHost to this object's LocalActivityManager, so the tab contents become children managed
 * here. Window, focus, content view, finish, Back and launches are routed to the host, while
 * inflaters, menus, preferences and most system services come from the plugin context. Create,
 * pause, stop, resume and destroy are forwarded to the child manager. setParentContext and
 * setActivityManager must run before the dynamic-mode calls that use them, since neither value is
 * null-checked.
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
import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.dynamic.plugin.IActivityGroupPlugin;

import java.io.File;
import java.util.List;

public class PluginTabActivity extends TabActivity implements
        IActivityGroupPlugin {
    /**
     * Host whose TabHost, window and focus are used in dynamic mode; it must be a TabActivity for
     * the tab getters.
     */
    private Activity parentActivity;
    /**
     * Stored only by the dynamic-mode setContentView overloads and used to scope findViewById.
     */
    private View contentView;
    /**
     * Created on first use and reused for every later inflater request.
     */
    private LayoutInflater cachedInflater;

    private Context pluginContext = null;
    /**
     * Enabled by initContext; nothing here disables it again.
     */
    private boolean dynamicMode = false;
    /**
     * Protected so subclasses can set it; it is copied into extras when the host resolves no
     * component.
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
        // Switches to dynamic mode and attaches the plugin context as the base context for
        // inherited Context methods.
        pluginContext = context;
        dynamicMode = true;
        attachBaseContext(context);
    }

    @Override
    public boolean isDynamicMode() {
        return dynamicMode;
    }

    @Override
    public void setActivityManager(LocalActivityManager am) {
        // Replaces the inherited manager; in dynamic mode this must come before onCreate and
        // getTabHost, which both use it.
        mLocalActivityManager = am;
    }

    @Override
    public TabHost getTabHost() {
        TabHost tabHost;
        if (dynamicMode) {
            // Casts the host to TabActivity, which throws ClassCastException for any other host
            // type.
            tabHost = ((TabActivity) parentActivity).getTabHost();
            // Calls setup with the child manager on every call, not only the first, so each caller
            // gets a TabHost wired to this object's children.
            tabHost.setup(mLocalActivityManager);
        } else {
            tabHost = super.getTabHost();
        }
        return tabHost;
    }

    @Override
    public TabWidget getTabWidget() {
        // The TabWidget is the host's, with the same cast requirement.
        return dynamicMode ? ((TabActivity) parentActivity).getTabWidget() : super.getTabWidget();
    }

    @Override
    public View findViewById(int id) {
        // Before a content view is stored, lookup falls back to the inherited implementation.
        if (contentView != null && dynamicMode) {
            return contentView.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }

    @Override
    public void finish() {
        if (dynamicMode) {
            // Finish ends the host.
            parentActivity.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Configuration-change flags come from the host in dynamic mode.
        return dynamicMode ? parentActivity.getChangingConfigurations() : super.getChangingConfigurations();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Shares the cached inflater with getSystemService.
        return dynamicMode ? getCachedInflater(pluginContext) : super.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new MenuInflater on the plugin context on each call.
        return (pluginContext != null  && dynamicMode) ? new MenuInflater(pluginContext) : super.getMenuInflater();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (dynamicMode) {
            // Restores children from the key the inherited TabActivity saves them under, or from
            // null when there is no saved state; Activity.onCreate itself is skipped.
            Bundle bundle = savedInstanceState != null
                    ? savedInstanceState.getBundle("android:states") : null;
            mLocalActivityManager.dispatchCreate(bundle);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Preferences and their files come from the plugin context in dynamic mode.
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

        // Window and search services come from the host; the inflater service returns the cached
        // clone; everything else comes from the plugin context.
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
        // Window and window manager belong to the host in dynamic mode.
        return dynamicMode ? parentActivity.getWindow() : super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return dynamicMode ? parentActivity.getWindowManager() : super.getWindowManager();
    }

    @Override
    protected void onStart() {
        // onStart has no dynamic-mode work, so it becomes a no-op rather than forwarding.
        if (!dynamicMode) {
            super.onStart();
        }
    }

    @Override
    protected void onPause() {
        // As onCreate, these lifecycle callbacks go to the child manager in dynamic mode, which is
        // finishing when the host is.
        if (!dynamicMode) {
            super.onPause();
        } else {
            mLocalActivityManager.dispatchPause(parentActivity.isFinishing());
        }
    }

    @Override
    protected void onStop() {
        if (!dynamicMode) {
            super.onStop();
        } else {
            // Only the children are stopped in dynamic mode.
            mLocalActivityManager.dispatchStop();
        }
    }

    @Override
    protected void onResume() {
        if (!dynamicMode) {
            super.onResume();
        } else {
            // Only the children are resumed in dynamic mode.
            mLocalActivityManager.dispatchResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (!dynamicMode) {
            super.onDestroy();
        } else {
            // The host's finishing flag is passed as the children's finishing flag.
            mLocalActivityManager.dispatchDestroy(parentActivity.isFinishing());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported unhandled in dynamic mode and skip Activity key handling.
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
            // Back finishes the host instead of running default Back handling.
            parentActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(int resId) {
        if (dynamicMode) {
            // Inflates without a parent root, so layout params on the XML root are not applied,
            // then installs the tree as the host's content.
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
            // Clones the first caller's inflater with this object as context, so views it creates
            // see this object's overrides; the argument is ignored after that.
            cachedInflater = LayoutInflater.from(context).cloneInContext(this);
            return cachedInflater;
        }
    }

    @Override
    public void setContentView(View view) {
        if (dynamicMode) {
            contentView = view;
            parentActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (dynamicMode) {
            // The -1 code sends the launch through the resolution check and then to
            // host.startActivity.
            startActivityForResult(intent, -1);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (dynamicMode) {
            // Asks the host's package manager for default-category activity matches.
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                // The caller's own Intent is modified, so the extras stay on it after the call.
                intent.putExtra("plugin_pkg_name", pluginPackageName);
                intent.putExtra("is_explicit_intent", true);
            }
            // Example: requestCode 5 calls host.startActivityForResult(intent, 5), and the host's
            // onActivityResult gets the reply; any negative code calls host.startActivity.
            if (requestCode >= 0) {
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
            List<ResolveInfo> list = parentActivity.getPackageManager().
                    queryIntentServices(service, PackageManager.MATCH_DEFAULT_ONLY);
            // 判断要调用的组件是不是插件中的，如果是的话，需要将调用对应的占位组件
            if (list == null || list.size() <= 0) {
                service.putExtra("plugin_pkg_name", pluginPackageName);
                service.putExtra("is_explicit_intent", true);
            }
            // The host starts the service with the possibly tagged Intent.
            return parentActivity.startService(service);
        } else {
            return super.startService(service);
        }
    }

    @Override
    public boolean stopService(Intent service) {
        if (dynamicMode) {
            // Stop intents get the same tagging as start intents, so the two carry matching
            // extras.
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
