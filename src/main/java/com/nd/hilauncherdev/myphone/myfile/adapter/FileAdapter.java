/*
 * Binds Song rows for a music list: title, artist and album, size and date, a playback progress
 * view, and a checkbox. Only the row at playingPosition shows its progress layout, which takes
 * progressMax and progressValue from the base adapter. Each newly created ProgressView is also
 * added to progressViews so other code can reach it.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.cmp.widget.ProgressView;
import com.nd.hilauncherdev.myphone.myfile.model.Song;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 
 * 文件浏览器列表适配器
 * 
 */
public class FileAdapter extends CheckableAdapter {
	public FileAdapter(Context main, AbsListView listView) {
		super(main, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileHolder holder;

		// Row views are looked up once per inflated row and cached in a FileHolder stored as the
		// view's tag. applyState later reads the checkbox back from that tag.
		if (convertView == null) {
			holder = new FileHolder(this);
			convertView = View.inflate(context, R.layout.myfile_music_detail_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.summary = (TextView) convertView
					.findViewById(R.id.txtSubTitle);
			holder.date = (TextView) convertView
					.findViewById(R.id.txtSizeAndDate);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			holder.progress = (ProgressView) convertView
					.findViewById(R.id.playIcon);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.myfile_item_left_layout);
			convertView.setTag(holder);
			// Only views created here are added, so the set grows with the number of rows the list
			// inflates, not with the number of songs.
			progressViews.add(holder.progress);
		} else {
			holder = (FileHolder) convertView.getTag();
		}

		// The cast requires every item set on this adapter to be a Song.
		Song item = (Song) items.get(position);
		holder.name.setText(item.displayName);
		holder.summary.setText(item.artist + " - " + item.album);

		// file date && size
		String dateSize = "";
		dateSize += Formatter.formatFileSize(context, item.size);
		// dateModified is in seconds, so it is scaled to milliseconds. The long literal keeps the
		// product in long arithmetic.
		CharSequence date = DateFormat.format("yyyy-MM-dd kk:mm",
				item.dateModified * 1000L);
		dateSize += "  " + date;
		holder.date.setText(dateSize);

		// A recycled view may have shown the progress layout for another position, so it is hidden
		// first and shown again only for playingPosition.
		holder.layout.setVisibility(View.GONE);
		if (playingPosition == position) {
			holder.layout.setVisibility(View.VISIBLE);
			// progressMax is a float and is passed as the maximum, with progressValue as the
			// current value.
			holder.progress.setMax(progressMax);
			holder.progress.setProgress(progressValue);
		}

		// Unlike the folder, image and video adapters, unchecked rows here show the uncheck
		// drawable rather than an empty box.
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (checkedItems.contains(item)) {
				holder.checkBox.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				holder.checkBox
						.setImageResource(R.drawable.common_checkbox_uncheck);
			}
		} else {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * The base class has already called notifyDataSetChanged when reset runs. reset clears the
	 * playing and pending positions, and the progress values, because they indexed the old list.
	 */
	@Override
	public void setItems(List items) {
		super.setItems(items);
		reset();
	}

	/**
	 * Matches getView's unchecked rendering, so showCheckboxes and uncheckAll draw the same icon a
	 * fresh bind would.
	 */
	@Override
	protected void clearIcon(ImageView checkBox) {
		checkBox.setImageResource(R.drawable.common_checkbox_uncheck);
		if (checkBox.getVisibility() != View.VISIBLE) {
			checkBox.setVisibility(View.VISIBLE);
		}
	}
}
