/*
 * Shows a clean-up log as a vertical stack of message lines and rows keyed by title. addItem
 * reuses the row already stored under a title, updating its icon and HTML text in place, or
 * inflates and appends a new one. showArrows is read on each addItem call and decides whether that
 * row gets an arrow and the click listener. clear and replaceMessage remove every child and forget
 * all titles, so titles added later make fresh rows.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * log view自定义控件，显示清理log
 * 
 */
public class MyCleanerLogView extends LinearLayout {

	private TextView messageView;
	private boolean showArrows = false;
	/**
	 * Maps each title to its row; addItem checks it to decide between reuse and creation.
	 */
	private Map items = new HashMap();// <String,View>
	private View.OnClickListener itemClickListener = new LogItemClickListener(this);

	public MyCleanerLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyCleanerLogView(Context context) {
		super(context);
		init();
	}

	private void init() {

	}

	/**
	 * Every call makes and appends a new 25dp-high text line and points messageView at it, so two
	 * calls leave two lines on screen.
	 */
	public void setMessage(String message) {
		messageView = new TextView(getContext());
		messageView.setHeight(DisplayUtils
				.dpToPx(getContext(), 25));
		messageView.setPadding(DisplayUtils.dpToPx(getContext(), 6), 0, 0,
				0);
		messageView.setTextColor(getContext().getResources().getColor(
				2131099670));
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		messageView.setText(message);
		addView(messageView);
	}

	/**
	 * Creates an empty message line first if none exists, so the visibility change always has a
	 * view to act on.
	 */
	public void setMessageVisibility(int visibility) {
		if (messageView == null) {
			setMessage("");
		}
		messageView.setVisibility(visibility);
	}

	/**
	 * A null title is ignored. Rows keep the order in which their titles first arrived.
	 */
	public void addItem(String title, int iconRes, String summary) {
		if (title != null) {
			LogItemHolder holder = null;
			if (items.containsKey(title)) {
				holder = (LogItemHolder) ((View) items.get(title)).getTag();
			} else {
				holder = new LogItemHolder(this);
				View item = LayoutInflater.from(getContext()).inflate(
						2130903064, null);
				holder.icon = (ImageView) item
						.findViewById(2131034170);
				holder.title = (TextView) item
						.findViewById(2131034173);
				holder.arrow = (ImageView) item
						.findViewById(2131034199);
				item.setTag(holder);
				items.put(title, item);
				addView(item);
			}
			// Turning arrows off later does not remove a listener that an earlier call set.
			if (showArrows) {
				holder.arrow.setVisibility(View.VISIBLE);
				((View) items.get(title)).setOnClickListener(itemClickListener);
			} else {
				holder.arrow.setVisibility(View.GONE);
			}
			// The title view shows the summary argument parsed as HTML; the title is only the key.
			holder.title.setText(Html.fromHtml(summary));
			holder.icon.setImageResource(iconRes);
		}
	}

	public void clear() {
		removeAllViews();
		items.clear();
	}

	public void replaceMessage(String message) {
		removeAllViews();
		items.clear();
		setMessage(message);
	}

	/**
	 * Affects only rows passed to addItem after this call.
	 */
	public void setShowArrows(boolean show) {
		this.showArrows = show;
	}
}
