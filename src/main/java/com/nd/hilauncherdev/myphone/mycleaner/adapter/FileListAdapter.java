/*
 * Shows a read-only list of per-app cache entries, each row with the app icon, its label and a
 * size line. Rows are recycled through a FileListHolder kept in the view tag. Entries come from
 * setItems; rows have no checkbox or click handling, so nothing here tracks a selection.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.cache.AppCacheItem;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class FileListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Elements are cast to AppCacheItem; while this is null getCount reports zero.
     */
    private List items; // AppCacheItem list

    public FileListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List getItems() {
        return items;
    }

    /**
     * Keeps the given list by reference; changes appear after notifyDataSetChanged.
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
        FileListHolder holder = null;
        // Inflates and looks up children only for a new row; a recycled row brings its holder in
        // the tag.
        if (convertView == null) {
            holder = new FileListHolder();
            convertView = inflater.inflate(2130903059, null);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.myclean_fileitem_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_name);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_size);
            convertView.setTag(holder);
        } else {
            holder = (FileListHolder) convertView.getTag();
        }

        AppCacheItem item = (AppCacheItem) items.get(position);
        holder.iconView.setImageDrawable(item.icon);
        holder.nameView.setText(item.label);
        // The size line is a localized prefix, a colon, then the byte count formatted by Formatter
        // into readable units.
        holder.sizeView.setText(context.getString(2131230985)
                + ":" + Formatter.formatFileSize(context, item.size));
        return convertView;
    }

}
