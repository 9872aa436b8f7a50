/*
 * Binds ImageItem cells, showing a thumbnail and a name. It follows the same flow as the folder
 * adapter: a still-live cached bitmap is reused; otherwise a loading placeholder is shown and an
 * async load is started. The loaded bitmap is applied through a tag lookup and kept in a
 * SoftReference on the item. Checkbox rendering follows selectionMode and checkedItems.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.myfile.scan.ThumbnailCallback;

import java.lang.ref.SoftReference;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 图片列表适配器
 * 
 */
public class ThumbAdapter extends CheckableAdapter {
	public ThumbAdapter(Context main, AbsListView listView) {
		super(main, listView);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThumbHolder holder;

		if (convertView == null) {
			holder = new ThumbHolder();
			convertView = View.inflate(context, R.layout.myfile_photo_item, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.myfile_photo_image);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			holder.title = (TextView) convertView.findViewById(R.id.myfile_photo_text);
			convertView.setTag(holder);
		} else {
			holder = (ThumbHolder) convertView.getTag();
		}

		// The cast requires every item set on this adapter to be an ImageItem.
		final ImageItem item = (ImageItem) items.get(position);
		holder.item = item;
		holder.title.setText(item.displayName);
		holder.thumb.setTag("img://" + item.id);

		// load thumb
		if (item.thumbnailRef != null && item.thumbnailRef.get() != null
				&& !item.thumbnailRef.get().isRecycled()) {
			holder.thumb.setImageBitmap(item.thumbnailRef.get());
		} else {
			holder.thumb.setImageResource(R.drawable.wallpaper_loading);
			getImageLoader().loadImage(context, String.valueOf(item.id),
					new ThumbnailCallback() {
						@Override
						public void onThumbnailLoaded(Bitmap bitmap, String id) {
							// The lookup starts at the list view, so any visible cell showing this
							// id receives the bitmap, not only the one that made the request.
							ImageView imageView = (ImageView) parent
									.findViewWithTag("img://" + id);
							if (bitmap != null && imageView != null) {
								imageView.setImageBitmap(bitmap);
								// Caching happens only when a view was found. Otherwise the next
								// bind reloads the thumbnail.
								item.thumbnailRef = new SoftReference(bitmap);
							} else {
								Log.d("@@", "SKIP LOAD!!, imageView="
										+ imageView + ", bitmap=" + bitmap);
							}
						}
					});
		}

		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (checkedItems.contains(item)) {
				holder.checkBox.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				// An unchecked cell shows an empty box, the same as the base clearIcon.
				holder.checkBox.setImageDrawable(null);
			}
		} else {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
