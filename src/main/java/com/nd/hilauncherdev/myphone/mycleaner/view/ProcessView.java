/*
 * Text view that paints its own background, then a progress image over the left part scaled to the
 * progress percent, then its text on top. setProgress stores the value and asks for a redraw.
 * Values are not clamped, so a value over 100 draws past the right edge.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProcessView extends TextView {

	public ProcessView(Context context) {
		super(context);
		initDrawables();
	}

	public ProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	public ProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	private Drawable baseBackground;
	private Drawable progressDrawable;

	private void initDrawables() {
		// The background set at construction is captured once and painted by onDraw. A view with
		// no background leaves this null, and onDraw then throws.
		baseBackground = this.getBackground();
		progressDrawable = getContext().getResources().getDrawable(
				2130837635);
		// Alpha 90 out of 255, so the background and text show through the bar.
		progressDrawable.setAlpha(90);
	}

	private int progress;

	@Override
	protected void onDraw(Canvas canvas) {
		baseBackground.setBounds(0, 0, getWidth(), getHeight());
		baseBackground.draw(canvas);
		// Example: width 200 at 30% gives 60 px.
		int w = getWidth() * progress / 100;
		progressDrawable.setBounds(0, 0, w, getHeight());
		progressDrawable.draw(canvas);
		// Called last so the text sits above the bar.
		super.onDraw(canvas);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
