/*
 * Binds scanned APK entries to checkable rows that show an icon, a label, the size with the
 * version and a scan status, and gathers the user's picks in the public selected group. Rows are
 * recycled through an AppCacheHolder kept in the view tag. Each bind attaches a click listener
 * that toggles the entry in selected, flips the checkbox and posts message code 4 to the handler,
 * when one was given.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanGroup;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class AppCacheAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each element is cast to ApkInfo in getView; while this is null the list shows no rows.
     */
    private CleanGroup items; // ApkInfo list
    /**
     * Starts empty; membership is tested with contains, so it follows ApkInfo equality rather than
     * row position.
     */
    public CleanGroup selected; // Selected items
    Handler handler;

    public List getItems() {
        return items;
    }

    /**
     * Stores the reference only; call notifyDataSetChanged for the rows to refresh.
     */
    public void setItems(CleanGroup items) {
        this.items = items;
    }

    public AppCacheAdapter(Context context, Handler handler) {
        this.selected = new CleanGroup();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppCacheHolder holder;
        if (convertView == null) {
            holder = new AppCacheHolder();
            convertView = inflater.inflate(2130903056, null);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.array_app_icon);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_name);
            holder.versionView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_version);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_status);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.myclean_entry_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (AppCacheHolder) convertView.getTag();
        }
        final ApkInfo apkInfo = (ApkInfo) items.get(position);
        holder.iconView.setBackgroundDrawable(apkInfo.icon);
        holder.titleView.setText(apkInfo.label);
        // Size and version share one line; for example, versionName 2.1 gives the formatted size,
        // four spaces, then V2.1.
        holder.versionView.setText(Formatter.formatFileSize(context, apkInfo.size)
                + "    V" + apkInfo.versionName);
        // Only these three statuses set the text; any other status leaves whatever the recycled
        // row showed before.
        if (apkInfo.status == ApkScanner.STATUS_UNKNOWN) {
            holder.statusView.setText(2131231007);
        } else if (apkInfo.status == ApkScanner.STATUS_UPGRADE) {
            holder.statusView.setText(2131231009);
        } else if (apkInfo.status == ApkScanner.STATUS_SAME_VERSION) {
            holder.statusView.setText(2131231008);
        }
        // Reset on every bind because a recycled row may carry another entry's check state.
        holder.checkBox.setChecked(selected.contains(apkInfo));
        // A fresh listener on each bind keeps a recycled row toggling the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selected.contains(apkInfo)) {
                    selected.remove(apkInfo);
                    holder.checkBox.setChecked(false);
                } else {
                    selected.add(apkInfo);
                    holder.checkBox.setChecked(true);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }
            }
        });
        return convertView;
    }

}
