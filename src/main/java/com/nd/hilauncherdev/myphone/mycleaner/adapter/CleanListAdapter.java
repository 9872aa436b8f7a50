/*
 * Backs a checkable list of cache groups, where each row shows a section header when needed, a
 * title, a formatted size and a type label. setItems replaces the list and rebuilds the selection
 * in checkedItems, leaving some items unchecked at first. getView binds rows through an
 * ItemViewHolder kept as the view's tag, and a click anywhere on a row toggles that group in or
 * out of the selection. getCheckedItems hands the live selection to the caller. getCount reports 0
 * until setItems has been called.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheGroup;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileTypes;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class CleanListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List items;
    /**
     * Holds CacheGroup objects and is tested with contains, so membership follows equals. It is
     * cleared and refilled on every setItems call.
     */
    List checkedItems = new ArrayList();

    public CleanListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        // Until setItems runs, items is null and the list is empty.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // getItem and getItemId do not expose the data; getView reads rows straight from items.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.cache_clean_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.cache_group_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.cache_title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.cache_size);
            holder.pathView = (TextView) convertView.findViewById(R.id.cache_path);
            holder.markerView = convertView.findViewById(R.id.cache_left_marker);
            holder.dividerView = convertView.findViewById(R.id.cache_divider);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cache_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final CacheGroup group = (CacheGroup) items.get(position);
        // The checkbox is set on every bind because a recycled row still shows the state of
        // whatever row it showed last.
        holder.checkBox.setChecked(checkedItems.contains(group));

        // Section header on the first cache item and on the first associated item
        if (position == 0 && group.type == 1) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(R.string.cache_clean);
        } else if (group.type == 2 && (position == 0 || ((CacheGroup) items.get(position - 1)).type != 2)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(R.string.cache_related);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.subtitleView.setText(group.title);
        holder.sizeView.setText(context.getString(R.string.cache_total_size) + ":"
                + Formatter.formatFileSize(context, group.size));
        holder.pathView.setText(FileTypes.getTypeLabel(context, group.category));

        final ItemViewHolder clickHolder = holder;
        // The listener is replaced on each bind so that it acts on this position's group. It
        // updates checkedItems and the checkbox together, which keeps the two in step.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkedItems.contains(group)) {
                    checkedItems.remove(group);
                    clickHolder.checkBox.setChecked(false);
                } else {
                    checkedItems.add(group);
                    clickHolder.checkBox.setChecked(true);
                }
            }
        });
        return convertView;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        // The old selection is dropped before the new list is scanned. items must not be null,
        // because iterating it would throw.
        checkedItems.clear();
        for (Object item : items) {
            CacheGroup group = (CacheGroup) item;
            // Associated items and categories 1, 2, 3 and 8 start unchecked
            if (group.type == 2 || group.category == 1
                    || group.category == 2 || group.category == 3 || group.category == 8) {
                continue;
            }

            // Every item that is not skipped above starts out checked.
            checkedItems.add(item);
        }
        // This method does not call notifyDataSetChanged, so the rows redraw only when that is
        // triggered elsewhere.
        this.items = items;
    }

    public List getCheckedItems() {
        // Returns the adapter's own list, so later clicks and setItems calls change what the
        // caller holds.
        return checkedItems;
    }
}
