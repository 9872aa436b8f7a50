/*
 * Builds a vertical list of six clean-up entries. Each entry is a row inflated from one layout,
 * with its icon, title and summary set from fixed resources, and divider images separate the rows.
 * The constructor does nothing; the rows are made on the first attach, and then any waiting
 * visibility rules are applied to a row and the divider below it. Each row uses this view as its
 * click listener, and onClick maps the tapped row to one of six activities and starts it in a new
 * task.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBigFileActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBootActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerNotifyActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanRubbishActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanerMemoryActivity2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 整理清理项目列表
 * 
 */
public class MyCleanerCleanListView extends LinearLayout implements
		View.OnClickListener {

	public MyCleanerCleanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Entries are int[2] pairs of {index, visibility}. They are applied and then cleared on the
	 * first attach, and nothing in this class adds to the list.
	 */
	private List visibilityRules = new ArrayList();// 是否可见，元素为{下标, 可见性}
	/**
	 * Null until the first attach; a non-null value marks the build as done.
	 */
	private View[] itemViews;
	/**
	 * dividers[i] sits below itemViews[i], so one rule hides or shows both together.
	 */
	private View[] dividers;

	/**
	 * Only calls the superclass, so the rows survive a detach and are reused on the next attach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * The rows are built on the first attach rather than in the constructor; a later attach keeps
	 * them.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (itemViews != null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// One divider above the first row, which makes seven dividers in all: one on top and one
		// under each row.
		addView(createDivider());
		// Six rows and dividers are created, each with data and a click listener.
		itemViews = new View[6];
		dividers = new View[6];
		for (int i = 0; i < itemViews.length; i++) {
			// Inflated with a null parent, so the layout's root layout_ attributes are dropped and
			// addView uses this layout's default params.
			View v = inflater.inflate(2130903060, null);
			CleanItemHolder holder = new CleanItemHolder(this);
			holder.icon = (ImageView) v
					.findViewById(2131034170);
			holder.title = (TextView) v.findViewById(2131034173);
			holder.summary = (TextView) v.findViewById(2131034185);
			// The holder goes in the tag so the binding below can reach each row's views by index.
			v.setTag(holder);
			itemViews[i] = v;
			dividers[i] = createDivider();
			addView(v);
			addView(dividers[i]);
		}
		// 绑定数据
		((CleanItemHolder) itemViews[0].getTag()).icon
				.setImageResource(2130837612);
		((CleanItemHolder) itemViews[0].getTag()).title
				.setText(2131231015);
		((CleanItemHolder) itemViews[0].getTag()).summary
				.setText(2131231016);
		// The row index bound here is the same index onClick uses to pick the activity, so
		// reordering rows means changing both places.
		itemViews[0].setOnClickListener(this);
		((CleanItemHolder) itemViews[1].getTag()).icon
				.setImageResource(2130837623);
		((CleanItemHolder) itemViews[1].getTag()).title
				.setText(2131231018);
		((CleanItemHolder) itemViews[1].getTag()).summary
				.setText(2131231019);
		itemViews[1].setOnClickListener(this);
		((CleanItemHolder) itemViews[2].getTag()).icon
				.setImageResource(2130837615);
		((CleanItemHolder) itemViews[2].getTag()).title
				.setText(2131231020);
		((CleanItemHolder) itemViews[2].getTag()).summary
				.setText(2131231021);
		itemViews[2].setOnClickListener(this);
		((CleanItemHolder) itemViews[3].getTag()).icon
				.setImageResource(2130837609);
		((CleanItemHolder) itemViews[3].getTag()).title
				.setText(2131231022);
		((CleanItemHolder) itemViews[3].getTag()).summary
				.setText(2131231023);
		itemViews[3].setOnClickListener(this);
		((CleanItemHolder) itemViews[4].getTag()).icon
				.setImageResource(2130837605);
		((CleanItemHolder) itemViews[4].getTag()).title
				.setText(2131231024);
		((CleanItemHolder) itemViews[4].getTag()).summary
				.setText(2131231025);
		itemViews[4].setOnClickListener(this);
		((CleanItemHolder) itemViews[5].getTag()).icon
				.setImageResource(2130837606);
		((CleanItemHolder) itemViews[5].getTag()).title
				.setText(2131231026);
		((CleanItemHolder) itemViews[5].getTag()).summary
				.setText(2131231027);
		itemViews[5].setOnClickListener(this);
		// Rules queued before the first attach take effect here. The list is then emptied so they
		// are not applied twice.
		for (Iterator iterator = visibilityRules.iterator(); iterator.hasNext();) {
			int[] rule = (int[]) iterator.next();
			if (rule != null && rule.length == 2) {
				// The index in each rule must be between 0 and 5, or this throws
				// ArrayIndexOutOfBoundsException.
				itemViews[rule[0]].setVisibility(rule[1]);
				// The rule's second value goes straight to setVisibility, so it has to be one of
				// View.VISIBLE, INVISIBLE or GONE.
				dividers[rule[0]].setVisibility(rule[1]);
			}
		}
		visibilityRules.clear();
	}

	/**
	 * Full-width divider whose image is stretched with FIT_XY and whose height comes from the
	 * image.
	 */
	private ImageView createDivider() {
		ImageView v = new ImageView(getContext());
		v.setImageResource(2130837672);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return v;
	}

	@Override
	public void onClick(View v) {
		// Guards against clicks that come before the rows are built.
		if (itemViews != null && itemViews.length == 6) {
			Intent intent = new Intent();
			if (v == itemViews[0]) {
				intent.setClass(getContext(), MycleanerMemoryActivity2.class);
			} else if (v == itemViews[1]) {
				intent.setClass(getContext(), MycleanRubbishActivity.class);
			} else if (v == itemViews[2]) {
				intent.setClass(getContext(), MyCleanerNotifyActivity.class);
			} else if (v == itemViews[3]) {
				intent.setClass(getContext(), MyCleanerBootActivity.class);
			} else if (v == itemViews[4]) {
				intent.setClass(getContext(), MyCleanerApkActivity.class);
			} else if (v == itemViews[5]) {
				intent.setClass(getContext(), MyCleanerBigFileActivity.class);
			}
			// NEW_TASK lets startActivity work even when the view's context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

}
