/*
 * Feeds a list of running processes. setItems filters the incoming ProcessItem list into
 * visibleItems, dropping packages locked in AppLockManager and processes more important than
 * visible ones. getView binds each remaining row to its icon, label, formatted memory and CPU
 * share, and both the row and its action button force-stop the row's package. Rows read inflater,
 * context, results and dataLoader from the owning DepthCleanActivity2, so these must be ready
 * before the list draws.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ActivityManager;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ForceStopUtils;
import com.nd.hilauncherdev.myphone.memory.AppLockManager;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ProcessItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class DepthCleanAdapter extends BaseAdapter {

    final DepthCleanActivity2 activity;
    private List items;
    private List visibleItems = new ArrayList();

    DepthCleanAdapter(DepthCleanActivity2 activity){
        this.activity = activity;
    }

    public int getCount() {
        // Counts only visibleItems, so locked and foreground processes are not shown as rows.
        return visibleItems.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DepthCleanViewHolder holder;
        // Inflates and looks up the child views once per row view; recycled views reuse the holder
        // stored in their tag.
        if(convertView == null){
            holder = new DepthCleanViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.depth_clean_app_list_item2, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.apk_icon);
            holder.nameText = (TextView)convertView.findViewById(R.id.apk_name);
            holder.sizeText = (TextView)convertView.findViewById(R.id.apk_size);
            holder.cpuText = (TextView)convertView.findViewById(R.id.apk_cpu_status);
            holder.actionView = convertView.findViewById(R.id.btn_action);
            convertView.setTag(holder);
        } else {
            holder = (DepthCleanViewHolder)convertView.getTag();
        }

        final ProcessItem item = (ProcessItem)visibleItems.get(position);

        holder.icon.setImageDrawable(item.icon);
        holder.nameText.setText(item.label);
        String size = Formatter.formatFileSize(activity.context, item.memory);
        holder.sizeText.setText(size);

        // Looks up CPU text by package name, then by process name, and falls back to "0", so
        // getCpuUsage never receives null.
        String cpuStr = activity.results.get(item.packageName);
        if (cpuStr == null) {
            if (item.processName != null) {
                cpuStr = activity.results.get(item.processName);
            }

            if (cpuStr == null) {
                cpuStr = "0";
            }
        }

        float cpuUsage = activity.dataLoader.getCpuUsage(cpuStr);
        // A positive usage is drawn in red through Html.fromHtml, so 12.5 shows as CPU:12.5% in
        // red. Any other value is plain text, such as CPU:0.0%.
        if (cpuUsage > 0) {
            holder.cpuText.setText(Html.fromHtml("CPU:<font color=\"red\">" + cpuUsage + "%</font>"));
        } else {
            holder.cpuText.setText("CPU:" + cpuUsage + "%");
        }

        // Listeners are reattached on every bind, so a recycled view acts on the item now at this
        // position and not on the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ForceStopUtils.forceStop(activity.context, item.packageName);
            }

        });

        holder.actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ForceStopUtils.forceStop(activity.context, item.packageName);
            }

        });

        return convertView;
    }

    public void setItems(List items) {
        this.visibleItems.clear();
        if(items != null) {
            if (items.size() > 0) {
                // The locked set is fetched once per call, not once per item. An empty list skips
                // the loop and leaves visibleItems cleared.
                Map<String, Boolean> lockedPackages = AppLockManager.getInstance(activity.context).getLockedPackages();
                for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                    ProcessItem item = (ProcessItem) iterator.next();
                    // 跳过已加锁的应用和前台进程
                    if (!lockedPackages.containsKey(item.packageName)
                            && item.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        // Importance values grow as a process becomes less important. With
                        // IMPORTANCE_VISIBLE at 200, a foreground process at 100 is skipped and a
                        // service at 300 is kept.
                        this.visibleItems.add(item);
                    } else {
                        continue;
                    }
                }
                // The rows come from visibleItems; a null argument leaves the adapter empty.
                this.items = items;
            } else {
                this.items = items;
            }
        } else {
            this.items = null;
        }
    }
}
