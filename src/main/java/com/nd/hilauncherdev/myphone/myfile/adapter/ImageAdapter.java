/*
 * Binds ImageFolder rows, showing a cover thumbnail and the folder name with its image count. A
 * cached bitmap is reused when one is still alive; otherwise a placeholder is shown and
 * ThumbnailLoader is asked for the cover. The result is delivered only to the view whose tag still
 * names that cover, and it is cached on the folder through a SoftReference. The checkbox follows
 * selectionMode and checkedItems, as in the base adapter.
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

import com.nd.hilauncherdev.myphone.myfile.model.ImageFolder;
import com.nd.hilauncherdev.myphone.myfile.scan.ThumbnailCallback;

import java.lang.ref.SoftReference;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class ImageAdapter extends CheckableAdapter {
	public ImageAdapter(Context main, AbsListView listView) {
		super(main, listView);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder;

		if (convertView == null) {
			holder = new ImageHolder();
			convertView = View.inflate(context, R.layout.myfile_photo_catgory_item,
					null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.myfile_photo_category_image);
			holder.title = (TextView) convertView.findViewById(R.id.myfile_photo_category_text);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final ImageFolder image = (ImageFolder) items.get(position);
		holder.item = image;
		holder.thumb.setTag("img://" + image.coverId);
		holder.title.setText(image.displayName + "(" + image.images.size() + ")");

		// load image
		if (image.thumbnailRef != null && image.thumbnailRef.get() != null
				&& !image.thumbnailRef.get().isRecycled()) {
			holder.thumb.setImageBitmap(image.thumbnailRef.get());
		} else {
			holder.thumb.setImageResource(R.drawable.wallpaper_loading);
			// The request is keyed by the cover id as a string, and the callback gets that id back
			// to build the tag it searches for.
			getImageLoader().loadImage(context,
					String.valueOf(image.coverId), new ThumbnailCallback() {
						@Override
						public void onThumbnailLoaded(Bitmap bitmap, String id) {
							// The search runs from the list view, so it finds whichever visible
							// row now carries this cover's tag, if any.
							ImageView imageView = (ImageView) parent
									.findViewWithTag("img://" + id);

							if (bitmap != null && imageView != null) {
								imageView.setImageBitmap(bitmap);
								// If no view is found, the bitmap is dropped and not cached, so
								// the next bind requests it again.
								image.thumbnailRef = new SoftReference(bitmap);
							} else {
								Log.d("@@", "SKIP LOAD!!, imageView="
										+ imageView + ", bitmap=" + bitmap);
							}
						}
					});
		}

		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (checkedItems.contains(image)) {
				holder.checkBox.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				// An unchecked row shows an empty box, the same as the base clearIcon.
				holder.checkBox.setImageDrawable(null);
			}
		} else {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
