/*
 * Lists running processes for memory cleaning, with a checkbox on each row. setItems keeps the
 * full list for display and preselects each item that is not locked and whose importance value is
 * at least IMPORTANCE_VISIBLE. getView draws each row and toggles the item in selectedItems on
 * tap, while a long press force-stops its package. getSelectedItems hands out that live list. Rows
 * read inflater, context, appLabels and provider from MycleanerMemoryActivity2.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ActivityManager;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

/**
 * 内存适配器
 */
class MemoryAdapter extends BaseAdapter {

    final MycleanerMemoryActivity2 activity;
    private List items;
    /**
     * Holds the selected items. contains and remove match items with equals, so a row's checkbox
     * depends on how ProcessItem defines equality.
     */
    List selectedItems = new ArrayList();

    MemoryAdapter(MycleanerMemoryActivity2 activity) {
        this.activity = activity;
    }

    public int getCount() {
        // Unlike DepthCleanAdapter, every item is shown, locked and foreground ones included; the
        // filter in setItems affects only preselection.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MemoryViewHolder holder;
        if (convertView == null) {
            holder = new MemoryViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.memory_clean_app_list_item2, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.apk_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.apk_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.apk_size);
            holder.cpuText = (TextView) convertView.findViewById(R.id.apk_cpu_status);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (MemoryViewHolder) convertView.getTag();
        }

        final ProcessItem item = (ProcessItem) items.get(position);

        holder.icon.setImageDrawable(item.icon);
        holder.nameText.setText(item.label);
        String size = Formatter.formatFileSize(activity.context, item.memory);
        holder.sizeText.setText(size);
        // The checkbox state comes from selectedItems, so a recycled view shows this item's state
        // and not that of the item it showed before.
        holder.checkBox.setChecked(selectedItems.contains(item));

        // Looks up CPU text by package name, then by process name, then falls back to "0". A
        // positive usage is drawn in red, for example CPU:12.5%; any other value is plain text,
        // such as CPU:0.0%.
        String cpuStr = activity.appLabels.get(item.packageName);
        if (cpuStr == null) {
            if (item.processName != null) {
                cpuStr = activity.appLabels.get(item.processName);
            }

            if (cpuStr == null) {
                cpuStr = "0";
            }
        }

        float cpuUsage = activity.provider.getCpuUsage(cpuStr);
        if (cpuUsage > 0) {
            holder.cpuText.setText(Html.fromHtml("CPU:<font color=\"red\">" + cpuUsage + "%</font>"));
        } else {
            holder.cpuText.setText("CPU:" + cpuUsage + "%");
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the row toggles the selection and updates the checkbox without
                // refreshing the whole list.
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                    holder.checkBox.setChecked(false);
                } else {
                    selectedItems.add(item);
                    holder.checkBox.setChecked(true);
                }
            }
        });
        
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                ForceStopUtils.forceStop(activity.context, item.packageName);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return convertView;
    }

    public void setItems(List items) {
        // Clears the selection first, so each call rebuilds the preselection from scratch; a null
        // or empty list leaves nothing selected.
        this.selectedItems.clear();
        if (items != null) {
            if (items.size() > 0) {
                Map<String, Boolean> lockedPackages = AppLockManager.getInstance(activity.context).getLockedPackages();

                for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                    ProcessItem processInfo = (ProcessItem) iterator.next();

                    // 跳过已加锁的应用和前台进程
                    if (!lockedPackages.containsKey(processInfo.packageName)
                            && processInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        // Importance values rise as a process becomes less important. With
                        // IMPORTANCE_VISIBLE at 200, a foreground process at 100 stays unselected,
                        // while one at 300 is preselected.
                        this.selectedItems.add(processInfo);
                    } else {
                        continue;
                    }
                }

                this.items = items;
            } else {
                this.items = items;
            }
        } else {
            this.items = null;
        }
    }
    
    /**
     * Returns the adapter's own list rather than a copy, so changes made on either side are
     * shared.
     */
    public List getSelectedItems() {
        return selectedItems;
    }
}
