/*
 * Lists the installed apps that request INTERNET, each with Wi-Fi and mobile block switches and
 * its total traffic. The list is loaded on a worker and handed to the main thread through handler.
 * Each switch flips its package in wifiBlocked or mobileBlocked, saves that set to
 * FirewallSettings and, if AppLockInitializer.isEnabled, rebuilds the whole iptables chain from
 * both sets on a worker. apps must be loaded before any toggle, because the rules are written only
 * for the uids in that list.
 */
package com.nd.hilauncherdev.myphone.safecenter.firewall;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.myphone.view.MyphonePluginHeaderView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * The firewall: each app that may use the network, with a Wi-Fi and a mobile switch. The switches
 * are kept in FirewallSettings and, with root, applied as iptables rules on the apps' uids. The app
 * of the extra "appUid" comes first.
 */
public class FireWallMainActivity extends PluginActivity {

    Context context;
    ListView listView;
    View loadingView;
    List<PackageInfo> apps = new ArrayList<PackageInfo>();
    /**
     * Loaded once in onCreate and then changed in place by toggle; the adapter reads these same
     * objects, so the switch images follow each change.
     */
    HashSet<String> wifiBlocked;
    HashSet<String> mobileBlocked;
    /**
     * -1 when the extra is absent; no app uid is negative, so then no app is pulled to the top.
     */
    int appUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        appUid = getIntent().getIntExtra("appUid", -1);
        wifiBlocked = FirewallSettings.load(context, FirewallSettings.WIFI);
        mobileBlocked = FirewallSettings.load(context, FirewallSettings.MOBILE);
        setContentView(R.layout.safe_firewall_list);
        MyphonePluginHeaderView header = (MyphonePluginHeaderView) findViewById(R.id.headerView);
        header.setTitle(getString(R.string.safe_notify_firewall_title));
        header.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.firewall_app_listview);
        loadingView = findViewById(R.id.sliding_loading);
        ThreadUtils.execute(new Runnable() {
            public void run() {
                // loadApps queries the package manager and loads labels, so it runs off the main
                // thread, and its list travels as the message object.
                handler.sendMessage(handler.obtainMessage(1, loadApps()));
            }
        });
    }

    /**
     * Created on the main thread during construction, so handleMessage runs on the main looper.
     * Its one message is the loaded app list.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            apps = (List<PackageInfo>) msg.obj;
            loadingView.setVisibility(View.GONE);
            // The safe_up_view panel shows only when no app requests INTERNET.
            findViewById(R.id.safe_up_view).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setAdapter(new AppAdapter());
        }
    };

    /** Installed apps that hold INTERNET, the appUid app first, then by label. */
    List<PackageInfo> loadApps() {
        final PackageManager pm = getPackageManager();
        List<PackageInfo> found = new ArrayList<PackageInfo>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // Packages without application info or without any requested permissions are skipped
            // before the permission check.
            if (info.applicationInfo != null && info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                found.add(info);
            }
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(found, new Comparator<PackageInfo>() {
            public int compare(PackageInfo a, PackageInfo b) {
                // The appUid app sorts before all others, for example a.uid == appUid and b.uid !=
                // appUid gives -1. Any other pair is ordered by the locale Collator on its label.
                boolean aFirst = a.applicationInfo.uid == appUid, bFirst = b.applicationInfo.uid == appUid;
                if (aFirst != bFirst) {
                    return aFirst ? -1 : 1;
                }
                return collator.compare(a.applicationInfo.loadLabel(pm).toString(), b.applicationInfo.loadLabel(pm).toString());
            }
        });
        return found;
    }

    /** Switches pkg on or off one network, keeps the choice and applies all rules. */
    void toggle(String network, HashSet<String> blocked, String pkg) {
        // HashSet.remove returns false when pkg was absent, so an unblocked package gets added and
        // a blocked one stays removed: a toggle.
        if (!blocked.remove(pkg)) {
            blocked.add(pkg);
        }
        // Saving and redrawing happen even without root, so the choice survives until rules can be
        // applied.
        FirewallSettings.save(context, network, blocked);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        // Without AppLockInitializer enabled, only a toast follows, and no iptables command is
        // run.
        if (!AppLockInitializer.isEnabled(context)) {
            Toast.makeText(context, R.string.safe_danger_noroot_action, Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> commands = new ArrayList<String>();
        // Creates the firewall chain; on later calls it already exists.
        commands.add("iptables -N firewall\n");
        // Flushes the chain, so the rules are rebuilt from both sets for every listed app, not
        // just the toggled one.
        commands.add("iptables -F firewall\n");
        // Deleting the OUTPUT jump before inserting it again keeps exactly one jump at the head of
        // OUTPUT, however often toggle runs.
        commands.add("iptables -D OUTPUT -j firewall\n");
        commands.add("iptables -I OUTPUT -j firewall\n");
        for (PackageInfo info : apps) {
            if (wifiBlocked.contains(info.packageName)) {
                // wlan+ matches every interface whose name starts with wlan. The owner match
                // rejects outgoing packets from this app's uid.
                commands.add("iptables -A firewall -o wlan+ -m owner --uid-owner " + info.applicationInfo.uid + " -j REJECT\n");
            }
            if (mobileBlocked.contains(info.packageName)) {
                // rmnet+ matches the interfaces whose names start with rmnet, used here for mobile
                // data.
                commands.add("iptables -A firewall -o rmnet+ -m owner --uid-owner " + info.applicationInfo.uid + " -j REJECT\n");
            }
        }
        // exit ends the command shell, so waitFor below can return.
        commands.add("exit\n");
        ThreadUtils.execute(new Runnable() {
            public void run() {
                try {
                    // waitFor blocks only this worker until the shell finishes; errors are printed
                    // and dropped.
                    AppLockInitializer.execCommands(commands.toArray(new String[0])).waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class AppAdapter extends BaseAdapter {
        public int getCount() {
            return apps.size();
        }

        public Object getItem(int position) {
            return apps.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.safe_firewall_list_item, parent, false);
            }
            final PackageInfo info = apps.get(position);
            PackageManager pm = getPackageManager();
            ((ImageView) convertView.findViewById(R.id.app_item_img)).setImageDrawable(info.applicationInfo.loadIcon(pm));
            ((TextView) convertView.findViewById(R.id.app_item_name)).setText(info.applicationInfo.loadLabel(pm));
            // TrafficStats returns -1 (UNSUPPORTED) when a count is unavailable, so each side is
            // clamped at 0. For example, rx -1 and tx 500 give 500 bytes.
            long traffic = Math.max(0, TrafficStats.getUidRxBytes(info.applicationInfo.uid))
                    + Math.max(0, TrafficStats.getUidTxBytes(info.applicationInfo.uid));
            ((TextView) convertView.findViewById(R.id.app_item_nettraffic)).setText(
                    getString(R.string.safe_notify_firewall_item_nettraffic_desc, Formatter.formatFileSize(context, traffic)));
            bindSwitch((ImageView) convertView.findViewById(R.id.app_item_wifi_img), FirewallSettings.WIFI, wifiBlocked, info.packageName);
            bindSwitch((ImageView) convertView.findViewById(R.id.app_item_3g_img), FirewallSettings.MOBILE, mobileBlocked, info.packageName);
            return convertView;
        }

        /**
         * The listener is set again on every bind, because a recycled row may have shown another
         * package.
         */
        private void bindSwitch(ImageView view, final String network, final HashSet<String> blocked, final String pkg) {
            // A package in blocked shows the closed image and one not in it shows the open image.
            view.setImageResource(blocked.contains(pkg) ? R.drawable.safe_firewall_item_close : R.drawable.safe_firewall_item_open);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    toggle(network, blocked, pkg);
                }
            });
        }
    }
}
