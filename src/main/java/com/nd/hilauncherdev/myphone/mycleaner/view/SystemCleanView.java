/*
 * Shows four system clean-up rows, each with an icon, a title, a summary and a check box that
 * starts hidden; the rows are built on the first attach. updateItems fills each row from a count
 * and a byte size. A zero count shows the not-selected text and hides and unchecks the box; a
 * non-zero count shows the count, the title and the formatted size and lets the row be tapped.
 * checked mirrors the boxes and is what callers read through getChecked; onClick flips the tapped
 * row's entry only while its box is shown.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SystemCleanView extends LinearLayout implements View.OnClickListener {

	public SystemCleanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemCleanView(Context context) {
		super(context);
	}

	/**
	 * Starts all false; only updateItems and onClick change it.
	 */
	private boolean[] checked = new boolean[4];
	/**
	 * True until the first valid updateItems call, which checks every non-empty row. Later calls
	 * keep the user's choices.
	 */
	private boolean firstBind = true;
	private View[] rows;

	/**
	 * The rows are built on the first attach, so updateItems before that point throws a
	 * NullPointerException. A later attach keeps them.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (rows != null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		rows = new View[4];
		for (int i = 0; i < rows.length; i++) {
			View v = inflater.inflate(2130903073, null);
			SystemItemHolder holder = new SystemItemHolder(this);
			holder.icon = (ImageView) v
					.findViewById(2131034170);
			holder.title = (TextView) v
					.findViewById(2131034173);
			holder.summary = (TextView) v
					.findViewById(2131034185);
			holder.checkBox = (CheckBox) v
					.findViewById(2131034126);
			v.setTag(holder);
			rows[i] = v;
			addView(v);
		}
		((SystemItemHolder) rows[0].getTag()).icon.setImageResource(2130837639);
		((SystemItemHolder) rows[0].getTag()).title.setText(2131230993);
		((SystemItemHolder) rows[0].getTag()).summary.setText(2131230986);
		((SystemItemHolder) rows[0].getTag()).checkBox.setVisibility(View.GONE);
		((SystemItemHolder) rows[1].getTag()).icon.setImageResource(2130837638);
		((SystemItemHolder) rows[1].getTag()).title.setText(2131230994);
		((SystemItemHolder) rows[1].getTag()).summary.setText(2131230986);
		((SystemItemHolder) rows[1].getTag()).checkBox.setVisibility(View.GONE);
		((SystemItemHolder) rows[2].getTag()).icon.setImageResource(2130837636);
		((SystemItemHolder) rows[2].getTag()).title.setText(2131230995);
		((SystemItemHolder) rows[2].getTag()).summary.setText(2131230986);
		((SystemItemHolder) rows[2].getTag()).checkBox.setVisibility(View.GONE);
		((SystemItemHolder) rows[3].getTag()).icon.setImageResource(2130837637);
		((SystemItemHolder) rows[3].getTag()).title.setText(2131230996);
		((SystemItemHolder) rows[3].getTag()).summary.setText(2131230986);
		((SystemItemHolder) rows[3].getTag()).checkBox.setVisibility(View.GONE);
	}

	/**
	 * Ignored unless both arrays have exactly four entries. Index i fills row i, with sizes shown
	 * through Formatter.formatFileSize.
	 */
	public void updateItems(int[] count, long[] length) {
		if (count != null && length != null && count.length == 4
				&& length.length == 4) {
			String format = getContext()
					.getString(2131231075);
			String unselect = getContext()
					.getString(2131230997);
			String[] titles = new String[] {
					getContext().getString(
							2131230993),
					getContext().getString(
							2131230994),
					getContext().getString(
							2131230995),
					getContext().getString(
							2131230996) };
			for (int i = 0; i < count.length; i++) {
				if (count[i] == 0) {
					((SystemItemHolder) rows[i].getTag()).summary
							.setText(String.format(unselect, titles[i]));
					((SystemItemHolder) rows[i].getTag()).checkBox
							.setVisibility(View.GONE);
					((SystemItemHolder) rows[i].getTag()).checkBox
							.setChecked(false);
					// A zero count makes the row untappable and forces checked[i] to false.
					rows[i].setClickable(false);
					checked[i] = false;
				} else {
					((SystemItemHolder) rows[i].getTag()).summary
							.setText(String.format(format, count[i], titles[i],
									Formatter.formatFileSize(getContext(),
											length[i])));
					((SystemItemHolder) rows[i].getTag()).checkBox
							.setVisibility(View.VISIBLE);
					// Only the first bind checks boxes. A row that was empty before and becomes
					// non-empty later stays unchecked: count 0 and then 5 leaves checked[i] false.
					if (firstBind) {
						((SystemItemHolder) rows[i].getTag()).checkBox
								.setChecked(true);
						checked[i] = true;
					}
					// setOnClickListener also makes the row clickable again after an earlier
					// zero-count call.
					rows[i].setOnClickListener(this);
				}
			}
			firstBind = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (rows != null && rows.length == 4) {
			// A view that matches no row falls back to index 0.
			int index = 0;
			if (v == rows[0]) {
				index = 0;
			} else if (v == rows[1]) {
				index = 1;
			} else if (v == rows[2]) {
				index = 2;
			} else if (v == rows[3]) {
				index = 3;
			}
			CheckBox c = ((SystemItemHolder) rows[index].getTag()).checkBox;
			// isShown is false while the box is GONE or any ancestor is hidden, so rows without a
			// visible box do not toggle.
			if (c.isShown()) {
				boolean state = checked[index];
				checked[index] = !state;
				c.setChecked(!state);
			}
		}
	}

	/**
	 * Returns the live array, so the caller sees later taps and any writes it makes change this
	 * view's state.
	 */
	public boolean[] getChecked() {
		return checked;
	}

}
