/*
 * Holds a list of items and a separate list of checked items, and drives the checkbox column of an
 * AbsListView; subclasses supply getView. Selection calls change the checked list and then repaint
 * only the rows on screen, reaching each checkbox through the CheckHolder stored as the row's tag.
 * Rows off screen pick up the state when getView binds them again. The constructor installs a
 * scroll listener that pauses thumbnail loading while the list moves and rebinds every row once it
 * stops.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.myfile.model.MediaItem;
import com.nd.hilauncherdev.myphone.myfile.scan.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * CheckableAdapter is a {@link android.widget.BaseAdapter} with multiple
 * checkboxes selection functions.
 * <p>
 * The selection mode is toggled with <code>showCheckboxes</code> and
 * <code>hideCheckboxes</code>.
 * </p>
 */
public abstract class CheckableAdapter extends BaseFileAdapter {
	// 默认正常模式
	protected boolean selectionMode = false;

	/**
	 * Used by subclasses to inflate rows and to start thumbnail loads.
	 */
	protected Context context;
	/**
	 * Stays null until setItems is called, and getCount reports 0 while it is null. removeItems,
	 * removeItem and checkAll use this list directly, so setItems must be called first.
	 */
	protected List items;
	/**
	 * Holds the same instances as items, with no duplicates because check tests contains first.
	 * contains and remove rely on the items' equals.
	 */
	protected List checkedItems;

	private ThumbnailLoader imageAsyncLoader;

	/**
	 * Also receives this adapter's scroll listener, which replaces any listener the list had
	 * before.
	 */
	private AbsListView listView;

	public CheckableAdapter(Context main, AbsListView listView) {
		super();
		this.context = main;
		this.checkedItems = new ArrayList();
		this.imageAsyncLoader = new ThumbnailLoader();

		this.listView = listView;
		// scrollListener is set by a field initializer, so it already exists when the constructor
		// body runs.
		this.listView.setOnScrollListener(this.scrollListener);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return (this.items == null || this.items.size() == 0) ? null
				: this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns -1 when the list is null or empty, or when the position is past the end (for
		// example, size 3 and position 3). Otherwise the item is cast to MediaItem.
		return (this.items == null || this.items.size() == 0 || position > this.items
				.size() - 1) ? -1 : ((MediaItem) items.get(position)).id;
	}

	/**
	 * Stores the given list reference and rebinds. checkedItems is left unchanged.
	 */
	public void setItems(List item) {
		this.items = item;
		notifyDataSetChanged();
	}

	/**
	 * Removed items stay in checkedItems unless the caller also unchecks them.
	 */
	public void removeItems(List removeList) {
		this.items.removeAll(removeList);
		notifyDataSetChanged();
	}

	public void removeItem(MediaItem item) {
		this.items.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * Changes only the list. The row's icon updates on the next bind or the next applyState.
	 */
	public void check(MediaItem item) {
		if (!checkedItems.contains(item)) {
			checkedItems.add(item);
		}
	}

	public void uncheck(MediaItem item) {
		checkedItems.remove(item);
	}

	public boolean isChecked(MediaItem item) {
		return checkedItems.contains(item);
	}

	public List getCheckedItems() {
		return checkedItems;
	}

	public void clearChecked() {
		checkedItems.clear();
	}

	/**
	 * Copies every item into checkedItems in list order, then marks the visible rows checked. Rows
	 * off screen show the checked state when they are rebound.
	 */
	public void checkAll() {
		checkedItems.clear();
		for (Object obj : items) {
			checkedItems.add(obj);
		}
		applyState(CheckState.CHECKED);
	}

	public void uncheckAll() {
		checkedItems.clear();
		applyState(CheckState.UNCKECK);
	}

	/**
	 * Enters selection mode without clearing checkedItems. Visible rows get the cleared icon, and
	 * clearIcon also makes each box visible.
	 */
	public void showCheckboxes() {
		selectionMode = true;
		applyState(CheckState.UNCKECK);
	}

	/**
	 * checkedItems is cleared before the boxes are hidden, so selection mode starts again with
	 * nothing checked.
	 */
	public void hideCheckboxes() {
		selectionMode = false;
		checkedItems.clear();

		applyState(CheckState.INVISIBLE);
	}

	/**
	 * Repaints only the visible rows. Adapter positions from first to last visible map to child
	 * indices counted from 0; for example, positions 10 to 14 become children 0 to 4. Each child's
	 * tag must be a CheckHolder or null, and null tags are skipped.
	 */
	protected void applyState(CheckState state) {
		if (listView != null) {
			switch (state) {
			case CHECKED:
				for (int index = listView.getFirstVisiblePosition(); index <= listView
						.getLastVisiblePosition(); index++) {
					int subIndex = index - listView.getFirstVisiblePosition();
					CheckHolder holder = (CheckHolder) listView
							.getChildAt(subIndex).getTag();
					if (holder != null) {
						CheckableAdapter.this.showCheckedIcon(holder
								.getCheckBox());
					}
				}
				break;
			case UNCKECK:
				for (int index = listView.getFirstVisiblePosition(); index <= listView
						.getLastVisiblePosition(); index++) {
					int subIndex = index - listView.getFirstVisiblePosition();
					CheckHolder holder = (CheckHolder) listView
							.getChildAt(subIndex).getTag();
					if (holder != null) {
						CheckableAdapter.this.clearIcon(holder.getCheckBox());
					}
				}
				break;
			case VISIBLE:
				for (int index = listView.getFirstVisiblePosition(); index <= listView
						.getLastVisiblePosition(); index++) {
					int subIndex = index - listView.getFirstVisiblePosition();
					CheckHolder holder = (CheckHolder) listView
							.getChildAt(subIndex).getTag();
					if (holder != null) {
						holder.getCheckBox().setVisibility(View.VISIBLE);
					}
				}
				break;
			case INVISIBLE:
				for (int index = listView.getFirstVisiblePosition(); index <= listView
						.getLastVisiblePosition(); index++) {
					int subIndex = index - listView.getFirstVisiblePosition();
					CheckHolder holder = (CheckHolder) listView
							.getChildAt(subIndex).getTag();
					if (holder != null) {
						holder.getCheckBox().setVisibility(View.INVISIBLE);
					}
				}
				break;
			default:
				break;
			}
		} else {
			notifyDataSetChanged();
		}
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * Also forces the box visible, so the checked icon shows even if the box was hidden.
	 */
	protected void showCheckedIcon(ImageView checkBox) {
		checkBox.setImageResource(R.drawable.common_checkbox_checked);
		if (checkBox.getVisibility() != View.VISIBLE) {
			checkBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the icon but keeps the box visible. Subclasses may show an unchecked drawable
	 * instead, as FileAdapter does.
	 */
	protected void clearIcon(ImageView checkBox) {
		checkBox.setImageDrawable(null);
		if (checkBox.getVisibility() != View.VISIBLE) {
			checkBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates a new loader only if the field is null. The constructor already sets it, so this
	 * normally returns the same instance.
	 */
	public final ThumbnailLoader getImageLoader() {
		if (imageAsyncLoader == null) {
			imageAsyncLoader = new ThumbnailLoader();
		}
		return imageAsyncLoader;
	}

	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// When scrolling stops, loading is re-enabled and every row is rebound. Rows that got
			// only a placeholder while the list was moving then request their thumbnails again.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				getImageLoader().setCancelled(false);
				notifyDataSetChanged();
			} else {
				// Any state other than idle, whether touch scroll or fling, marks the loader as
				// cancelled.
				getImageLoader().setCancelled(true);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

}
