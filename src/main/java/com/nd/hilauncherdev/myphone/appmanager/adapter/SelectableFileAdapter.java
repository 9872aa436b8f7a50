/*
 * Lists apps as rows with icon, name, size, a delete-policy note and a checkbox, and collects
 * tapped rows in the selected list. getView binds each row, toggles membership on tap and then
 * sends message 3 to the handler when one is given. selectAll fills or empties the list and
 * redraws every row. getSelected hands out the same list the rows change.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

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

import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 所显示的应用程序list view
 */
public class SelectableFileAdapter extends BaseAdapter {
    /**
     * Survives setItems; only row taps and selectAll change it.
     */
    List selected = new ArrayList();
    private Map checkedStates = new HashMap();
    private Context context;
    private LayoutInflater inflater;
    private List items;
    private String unknownSizeText;
    /**
     * May be null, in which case taps are not reported.
     */
    Handler handler;

    public SelectableFileAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        this.unknownSizeText = context.getString(R.string.app_extra_size_unknown);
    }

    public void setItems(List l) {
        items = l;
        if ((checkedStates != null) && (checkedStates.size() > 0)) {
            checkedStates.clear();
            checkedStates = null;
        }

        checkedStates = new HashMap();

        // Maps each index to false; for example, three items give keys 0, 1 and 2.
        for (int i = 0; i < l.size(); i++) {
            checkedStates.put(Integer.valueOf(i), Boolean.valueOf(false));
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectableFileViewHolder holder;
        if (convertView == null) {
            holder = new SelectableFileViewHolder();
            convertView = inflater.inflate(R.layout.app_selectable_list_item, null);
            holder.rowView = convertView.findViewById(R.id.row);
            holder.iconView = ((ImageView) convertView.findViewById(R.id.appmanager_move_item_img));
            holder.nameView = ((TextView) convertView.findViewById(R.id.application_name));
            holder.sizeView = ((TextView) convertView.findViewById(R.id.application_size));
            holder.policyView = ((TextView) convertView.findViewById(R.id.appmanager_move_suggest));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.check_box));

            convertView.setTag(holder);
        } else {
            holder = (SelectableFileViewHolder) convertView.getTag();
        }

        // Position must lie within items, which getCount ensures through the list view.
        final AppInfo appInfo = (AppInfo) items.get(position);
        holder.iconView.setImageDrawable(appInfo.getIcon());
        holder.nameView.setText(appInfo.getLabel());
        // With no delete policy the note is blank; otherwise the policy's text resource is shown.
        holder.policyView.setText(appInfo.getDeletePolicy() == null ? "" : context.getString(appInfo.getDeletePolicy().getTextResId()));
        holder.sizeView.setTag(appInfo);
        // A size of -1 shows the unknown-size text. Any other value is formatted as a readable
        // file size.
        if (appInfo.getSize() == -1L) {
            holder.sizeView.setText(unknownSizeText);
        } else {
            holder.sizeView.setText(Formatter.formatFileSize(context, appInfo.getSize()));
        }

        // The checkbox shows only for apps flagged as checked, but a tap on the row still toggles
        // selection either way.
        holder.checkBox.setVisibility(appInfo.isChecked() ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selected.contains(appInfo));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list, or an app not yet in it, leads to adding and checking. Otherwise
                // the app is removed and unchecked.
                if (selected == null || selected.size() <= 0 || !selected.contains(appInfo)) {
                    selected.add(appInfo);
                    holder.checkBox.setChecked(true);
                } else {
                    selected.remove(appInfo);
                    holder.checkBox.setChecked(false);
                }

                // Sent after each tap, once the list already reflects the change.
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        });

        return convertView;
    }

    public List getSelected() {
        return selected;
    }

    /**
     * For example, four items with one selected end with all four selected when isSelect is true,
     * or none when it is false.
     */
    public void selectAll(boolean isSelect) {
        if (isSelect) {
            if (selected != null && selected.size() > 0) {
                selected.clear();
            }

            if (items != null) {
                // The list was cleared first, so adding all items replaces the selection and no
                // app appears twice.
                selected.addAll(items);
            }
        } else {
            if (selected != null && selected.size() > 0) {
                selected.clear();
            }
        }
        // Rebinding redraws every checkbox from selected, since selectAll touches no views itself.
        // No handler message is sent here.
        notifyDataSetChanged();
    }
}
