/*
 * Adapter for document rows, where each row shows an entry's icon (or a default file icon), its
 * name, and its date text followed by its summary. docs is supplied through setDocs and may be
 * null, which makes the list count as empty. editMode controls whether the checkbox column is
 * shown. selectedDocs holds the checked entries that DocDeleteTask deletes and then clears.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

class DocListAdapter extends BaseAdapter {
	final DocActivity activity;
	List docs;
	boolean editMode;
	/**
	 * Each row's checkbox state comes from membership in this list via contains, so it relies on
	 * IconEntry equality.
	 */
	List selectedDocs = new ArrayList();
	private LayoutInflater inflater;
	
	public DocListAdapter(DocActivity docActivity) {
		this.activity = docActivity;
		this.inflater = LayoutInflater.from(activity.context);
		editMode = false;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked to bind before setDocs is called.
		return docs == null ? 0 : docs.size();
	}

	@Override
	public Object getItem(int position) {
		return docs == null ? null : (IconEntry) docs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocViewHolder holder;
		// A new row is inflated once, and its holder is stored in the tag so later binds of the
		// recycled view skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nd_myphone_doc_list_item,
					null);
			holder = new DocViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.checkContainer = convertView.findViewById(R.id.checkContainer);
			convertView.setTag(holder);
		} else {
			holder = (DocViewHolder) convertView.getTag();
		}
		if (editMode) {
			holder.checkContainer.setVisibility(View.VISIBLE);
		} else {
			holder.checkContainer.setVisibility(View.GONE);
		}

		IconEntry entry = (IconEntry) docs.get(position);
		// The check is set on every bind because a recycled row still carries the previous entry's
		// state.
		holder.checkBox.setChecked(selectedDocs.contains(entry));
		
		holder.thumbnail.setImageDrawable(entry.icon == null ? activity.context.getResources()
				.getDrawable(R.drawable.nd_notify_myphone_file_icon) : entry.icon);
		holder.nameView.setText(entry.fileName);
		holder.infoView.setText(entry.dateText + "   " + entry.summary);
		return convertView;
	}
	
	public void enterEditMode() {
		editMode = true;
		notifyDataSetChanged();
	}

	public void exitEditMode() {
		editMode = false;
		// Leaving edit mode discards the selection, so entering it again starts with nothing
		// checked.
		selectedDocs.clear();
		notifyDataSetChanged();
	}

	public List getDocs() {
		return docs;
	}

	/**
	 * Stores the reference only and does not call notifyDataSetChanged; the caller must do that
	 * for the list to redraw.
	 */
	public void setDocs(List docs) {
		this.docs = docs;
	}
}
