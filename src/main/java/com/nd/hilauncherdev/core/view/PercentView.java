/*
 * A horizontal bar view. It draws a background across the measured width, then a progress drawable
 * covering a percent of that width. Then it draws a run of segments laid end to end from the left,
 * each taking its own percent. The setters store values and request a redraw. onMeasure records
 * the spec sizes that onDraw scales against, so nothing appears until a non-zero measure has
 * happened.
 */
package com.nd.hilauncherdev.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.nd.android.pandahome2.R;

public class PercentView extends View {
	
	private Drawable background;
	private Drawable progress;
	
	private int percent;
	/**
	 * Values must be PercentSegment objects, or the cast in onDraw fails. They are drawn in
	 * ascending key order, because SparseArray keeps its keys sorted.
	 */
	private SparseArray segments;
	
	private int width;
	private int height;

	public PercentView(Context context) {
		super(context);
		loadDrawables(context);
	}

	public PercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDrawables(context);
	}

	public PercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDrawables(context);
	}
	
	private void loadDrawables(Context context) {
		background = context.getResources().getDrawable(R.drawable.percent_background);
		progress = context.getResources().getDrawable(R.drawable.percent_progress);	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (width <= 0 || height <= 0) { return; }
		Rect rect = null;
		// 绘制背景
		rect = new Rect(getPaddingLeft(), getPaddingTop(), width + getPaddingLeft(), height + getPaddingTop() - getPaddingBottom());
		// The background's bottom edge is the height shifted down by the top padding and up by the
		// bottom padding.
		background.setBounds(rect);
		background.draw(canvas);
		
		// 绘制前景
		int startY = getPaddingTop();
		int endY = height + getPaddingTop() - getPaddingBottom();
		if (percent > 0) {
			// Progress width is percent times width over 100 in integer arithmetic, so 35 on a 200
			// px bar gives 70 px.
			rect = new Rect(getPaddingLeft(), startY, getPaddingLeft() + percent * width / 100, endY);
			progress.setBounds(rect);
			progress.draw(canvas);
		}

		// 绘制分段前景
		int startX = getPaddingLeft();
		if (segments != null && segments.size() > 0) {
			// Segments start again at the left padding, not where progress ends, so they paint
			// over it. Each one begins where the last drawn segment ended.
			for (int i = 0; i < segments.size(); i++) { 
				int key = segments.keyAt(i);
				PercentSegment segment = (PercentSegment) segments.get(key);
				
				if (segment == null) { continue; }
				
				// Division happens on ints before rounding, so 33 on a 150 px bar gives 4950 / 100
				// = 49.
				int offsetX = Math.round(segment.percent * width / 100);
				// Null, zero-percent and zero-width segments are skipped and do not move startX.
				if (segment.percent <= 0 || offsetX <= 0) { continue; }
				
				rect = new Rect(startX, startY, startX + offsetX, endY);
				
				startX = rect.right;
				
				Drawable dr = segment.drawable;
				// Each drawn segment's drawable must be non-null.
				dr.setBounds(rect);
				dr.draw(canvas);
			}
		}
		
	}
	
	public void setPercent(int percent) {
		this.percent = percent;
		invalidate();
	}
	
	public void setSegments(SparseArray segments) {
		// The array is kept by reference, so later edits to it show up on the next draw.
		this.segments = segments;
		invalidate();
	}
}
