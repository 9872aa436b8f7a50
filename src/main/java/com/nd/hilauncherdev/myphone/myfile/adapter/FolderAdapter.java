/*
 * Binds Album rows in a grid or list of music folders. Each row shows a fixed background image,
 * the album name followed by its song count, and a checkbox that applyState can also reach through
 * the FolderHolder tag.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.Album;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 
 * 音乐文件夹卡片适配器
 * 
 */
public class FolderAdapter extends CheckableAdapter {

	public FolderAdapter(Context main, AbsListView listView) {
		super(main, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderHolder holder;
		if (convertView == null) {
			holder = new FolderHolder(FolderAdapter.this);
			convertView = View.inflate(context, R.layout.myfile_music_catgory_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.myfile_music_category_image);
			holder.title = (TextView) convertView.findViewById(R.id.myfile_music_category_text);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);

		} else {
			holder = (FolderHolder) convertView.getTag();
		}

		// The cast requires every item set on this adapter to be an Album.
		Album folder = (Album) items.get(position);
		holder.folder = folder;

		// The title is the display name followed by the song count in parentheses; for example, an
		// album with 12 songs reads "Name(12)".
		holder.title.setText(folder.displayName + "(" + folder.songs.size()
				+ ")");
		holder.icon.setImageResource(R.drawable.myfile_music_category_bg);

		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (checkedItems.contains(folder)) {
				holder.checkBox.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				// An unchecked row shows an empty box, which matches the base clearIcon used by
				// showCheckboxes and uncheckAll.
				holder.checkBox.setImageDrawable(null);
			}
		} else {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
