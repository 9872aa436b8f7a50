/*
 * Binds a list of cache files to checkable rows that show a name, a formatted size and a type
 * label, and collects the user's picks in the public selected list. Rows are recycled through a
 * CleanItemHolder kept in the view tag. Each bind attaches a click listener that toggles the file
 * in selected, updates the checkbox and posts message code 3 to the handler, if one was given.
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
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheFileInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileTypes;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 清理结果适配器
 */
public class CleanResultAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Elements are cast to CacheFileInfo in getView; null means zero rows.
     */
    private List items; // CacheFileInfo list
    /**
     * Membership uses List.contains and remove, so it follows CacheFileInfo equality; tapping the
     * same file twice removes it again.
     */
    public List<CacheFileInfo> selected; // Selected items
    Handler handler;

    public CleanResultAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        selected = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    public List getItems() {
        return items;
    }

    /**
     * Stores the reference as given; call notifyDataSetChanged afterwards to redraw.
     */
    public void setItems(List items) {
        this.items = items;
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
        final CleanItemHolder holder;
        if (convertView == null) {
            holder = new CleanItemHolder();
            convertView = inflater.inflate(2130903057, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_name);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_size);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_date);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.myclean_entry_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (CleanItemHolder) convertView.getTag();
        }

        final CacheFileInfo fileInfo = (CacheFileInfo) items.get(position);
        holder.nameView.setText(fileInfo.name);
        holder.sizeView.setText(Formatter.formatFileSize(context, fileInfo.size));
        // The view held as dateView receives the file's type label from FileTypes.
        holder.dateView.setText(FileTypes
                .getTypeLabel(context, fileInfo.type));
        // Reset on every bind, since a recycled row may still show another file's check state.
        holder.checkBox.setChecked(selected.contains(fileInfo));
        // Rebinding the listener each time keeps a recycled row tied to the file it now displays.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (selected.contains(fileInfo)) {
                    selected.remove(fileInfo);
                    holder.checkBox.setChecked(false);
                } else {
                    selected.add(fileInfo);
                    holder.checkBox.setChecked(true);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }

            }

        });
        return convertView;
    }

}
