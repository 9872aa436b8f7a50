/*
 * Shows installed apps as checkable rows with icon, name and size, and keeps the user's picks in
 * the selected list. setItems supplies the rows. getView binds each row and draws its checkbox
 * from whether its AppInfo is in selected; tapping a row toggles that membership. Callers read the
 * picks through getSelected, which returns the same list the rows change.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Context;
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
public class SelectableAppAdapter extends BaseAdapter
{
	/**
	 * Shared by every row's click listener and by getSelected. setItems does not clear it, so
	 * picks survive a change of items.
	 */
	List selected = new ArrayList();
	private Map checkedStates = new HashMap();
	private Context context;
	private LayoutInflater inflater;
	private List items;
	private String unknownSizeText;

	public SelectableAppAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.unknownSizeText = context.getString(R.string.app_extra_size_unknown);
	}

	public void setItems(List l)
	{
		items = l;
		if ((checkedStates != null) && (checkedStates.size() > 0))
		{
			checkedStates.clear();
			checkedStates = null;
		}
		
		checkedStates = new HashMap();
		
		// Maps each index to false; for example, three items give keys 0, 1 and 2.
		for (int i = 0; i < l.size(); i++)
		{			
			checkedStates.put(Integer.valueOf(i), Boolean.valueOf(false));
		}
	}

	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	/**
	 * getView reads row data from items directly, not through this method.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		final SelectableAppViewHolder holder;
		if (convertView == null)
		{
			holder = new SelectableAppViewHolder();
			convertView = inflater.inflate(R.layout.app_selectable_list_item_temp, null);
			holder.iconView = ((ImageView) convertView.findViewById(R.id.iconTemp));
			holder.nameView = ((TextView) convertView.findViewById(R.id.application_nameTemp));
			holder.sizeView = ((TextView) convertView.findViewById(R.id.application_sizeTemp));
			holder.extraView = ((TextView) convertView.findViewById(R.id.searching_sizeTemp));
			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.check_boxTemp));
			convertView.setTag(holder);
		}
		else
		{
			holder = (SelectableAppViewHolder) convertView.getTag();
		}

		// Position must lie within items, which getCount ensures through the list view.
		final AppInfo appInfo = (AppInfo) items.get(position);
		holder.iconView.setImageDrawable(appInfo.getIcon());
		holder.nameView.setText(appInfo.getLabel());

		// The tag records which AppInfo the recycled size view now shows.
		holder.sizeView.setTag(appInfo);
		// A size of -1 shows the unknown-size text. Any other value is formatted as a readable
		// file size.
		if (appInfo.getSize() == -1L)
		{
			holder.sizeView.setText(unknownSizeText);
		}
		else
		{
			holder.sizeView.setText(Formatter.formatFileSize(context, appInfo.getSize()));
		}

		// Membership is tested with List.contains, so it relies on AppInfo's equals.
		holder.checkBox.setChecked(selected.contains(appInfo));
		
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty list, or an app not yet in it, leads to adding and checking. An app
				// already in the list is removed and unchecked.
				if (selected == null || selected.size() <= 0 || !selected.contains(appInfo))
				{
					selected.add(appInfo);
					holder.checkBox.setChecked(true);
				}
				else
				{
					selected.remove(appInfo);
					holder.checkBox.setChecked(false);
				}
			}
		});

		return convertView;
	}

	public List getSelected()
	{
		return selected;
	}
}
