/*
 * Backs a list of LockItem rows in which a tap toggles a package's lock. The checkbox state is
 * read from the activity's lockedPackages map and written back to it, with lockedApps updated
 * alongside. The LockItem.locked field is not changed here, so any order set by LockItemComparator
 * reflects the state at sort time. The item list is fixed at construction.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 应用加锁适配器
 */
class LockAdapter extends BaseAdapter {

    final MyCleanerLockActivity activity;
    private List items;
    private LayoutInflater inflater;

    public LockAdapter(MyCleanerLockActivity activity, Context context, List items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LockViewHolder holder;
        if(convertView == null) {
            holder = new LockViewHolder(this);
            convertView = inflater.inflate(R.layout.mycleaner_lock_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.lock_icon);
            holder.nameText = (TextView)convertView.findViewById(R.id.lock_apk_name);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (LockViewHolder)convertView.getTag();
        }

        final LockItem item = (LockItem)items.get(position);
        holder.icon.setBackgroundDrawable(item.icon);
        holder.nameText.setText(item.label);
        // The checkbox follows lockedPackages rather than LockItem.locked, so a toggle made
        // earlier still shows after scrolling back.
        holder.checkBox.setChecked(activity.lockedPackages.containsKey(item.packageName));
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the checkbox directly, because no notifyDataSetChanged follows, and changes
                // lockedPackages and lockedApps together. The map key alone marks a package as
                // locked, and values put here are true.
                if (activity.lockedPackages.containsKey(item.packageName)) {
                    holder.checkBox.setChecked(false);
                    activity.lockedPackages.remove(item.packageName);
                    activity.lockedApps.remove(item.packageName);
                } else {
                    holder.checkBox.setChecked(true);
                    activity.lockedPackages.put(item.packageName, true);
                    activity.lockedApps.add(item.packageName);
                }
            }
        });
        return convertView;
    }
}
