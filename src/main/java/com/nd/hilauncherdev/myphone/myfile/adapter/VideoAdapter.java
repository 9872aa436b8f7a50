/*
 * Binds VideoItem rows with a title, a formatted duration and a thumbnail. A bitmap cached through
 * a SoftReference is reused when it is alive; otherwise the frame comes from
 * ThumbnailLoader.loadVideo. The callback writes to the requesting holder only if that holder
 * still shows the same video, which is checked through the holder's item. Checkbox rendering
 * follows selectionMode and checkedItems.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.VideoItem;
import com.nd.hilauncherdev.myphone.myfile.scan.ThumbnailCallback;

import java.lang.ref.SoftReference;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 视频列表的适配器
 * 
 */
public class VideoAdapter extends CheckableAdapter {
	public VideoAdapter(Context main, AbsListView listView) {
		super(main, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoHolder holder;

		if (convertView == null) {
			holder = new VideoHolder(VideoAdapter.this);
			convertView = View.inflate(context, R.layout.myfile_video_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.myfile_video_image);
			holder.title = (TextView) convertView.findViewById(R.id.myfile_video_display_name);
			holder.duration = (TextView) convertView
					.findViewById(R.id.myfile_video_keeptime_text);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (VideoHolder) convertView.getTag();
		}

		final VideoItem video = (VideoItem) items.get(position);
		holder.item = video;
		
		holder.title.setText(video.displayName);
		
		// The duration is in milliseconds and is cut to whole seconds. For example, 125000 ms
		// becomes 125 s, which formats as "02:05".
		holder.duration.setText(DateUtils.formatElapsedTime(video.duration / 1000));
		// The item's own thumbnail field is shown first. No loading placeholder is used here, so
		// it stays until the cached or loaded bitmap replaces it.
		holder.image.setImageBitmap(video.thumbnail);

		// load image
		if (video.thumbnailRef != null && video.thumbnailRef.get() != null && !video.thumbnailRef.get().isRecycled()) {
			holder.image.setImageBitmap(video.thumbnailRef.get());
		} else {
			// The load is keyed by the video id as a string, and the callback parses that id back
			// to compare it.
			getImageLoader().loadVideo(context, String.valueOf(video.id), new ThumbnailCallback() {
				@Override
				public void onThumbnailLoaded(Bitmap bitmap, String id) {
					// holder.item is reassigned on every bind. If the row has been recycled to
					// another video, the ids differ and the late bitmap is discarded without being
					// cached.
					if (bitmap != null && Integer.parseInt(id) == holder.item.id) {
						holder.image.setImageBitmap(bitmap);
						video.thumbnailRef = new SoftReference(bitmap);
					}
				}
			});
		}

		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (checkedItems.contains(video)) {
				holder.checkBox
						.setImageResource(R.drawable.common_checkbox_checked);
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
