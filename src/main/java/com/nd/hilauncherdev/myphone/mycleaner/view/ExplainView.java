/*
 * Draws a one-row legend of four colored squares, each followed by its label, left to right. init
 * sets the colors, labels and text paint, and onMeasure records the spec sizes. onDraw resets the
 * first square's position through layoutBoxes, then places each later square after the previous
 * label's width.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;

public class ExplainView extends View {

	private float measuredHeight;
	private float measuredWidth;
	private Paint paint;
	private int padding;
	private int textHeight;
	private String[] labels;
	private int[] colors;

	// 每个彩色小方块的left
	private int legendX;
	// 彩色小方块的top
	private int boxTop;
	// 彩色小方块的right
	private int boxRight;
	// 彩色小方块的bottom
	private int boxBottom;
	private Rect rect = new Rect();

	private void init() {
		this.colors = new int[] { Color.parseColor("#01d9cc"),
				Color.parseColor("#9be200"), Color.parseColor("#ff7f24"),
				Color.parseColor("#774dff") };

		this.paint = new Paint();
		paint.setColor(Color.parseColor("#333333"));
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setTextSize(DisplayUtils.dpToPx(getContext(), 12));
		paint.setStyle(Paint.Style.FILL);
		// padding also serves as the side of each colored square.
		this.padding = DisplayUtils.dpToPx(getContext(), 10);
		Paint.FontMetrics fm = paint.getFontMetrics();
		this.textHeight = (int) Math.ceil(fm.descent - fm.ascent) - 10;

		layoutBoxes();

		this.labels = new String[] { getContext().getString(2131231034),
				getContext().getString(2131231035),
				getContext().getString(2131231041), getContext().getString(2131231042) };

	}

	private void layoutBoxes() {
		this.legendX = 1;
		// Centers the square vertically in the measured height; before the first measure that
		// height is 0.
		this.boxTop = (int) (measuredHeight - padding)/2;
		this.boxRight = legendX + padding;
		this.boxBottom = boxTop + padding;
	}

	public ExplainView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		init();
	}

	public ExplainView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public ExplainView(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Must run first, because the loop below advances legendX and boxRight, and without this
		// the next frame would start where the last one ended.
		layoutBoxes();
		// labels is indexed with the colors count, so both arrays need the same length, four here.
		for (int i = 0; i < colors.length; i++) {

			// 绘制彩色小方块
			canvas.save();
			setRect(legendX, boxTop, boxRight, boxBottom);
			// Clipping to the square and filling the clip paints the square; restore removes the
			// clip before the text is drawn.
			canvas.clipRect(rect);
			canvas.drawColor(colors[i]);
			canvas.restore();

			String legend = labels[i];
			int stringWidth = (int) paint.measureText(legend, 0, legend.length());
			// The label starts at the square's right edge, with its baseline on the square's
			// bottom.
			canvas.drawText(legend, legendX + padding, boxTop + padding, paint);

			// The next square begins 5 pixels after the label: with a 30-pixel square at x 1 and a
			// 60-pixel label, the next starts at 96 and ends at 126.
			legendX = boxRight + stringWidth + 5;
			boxRight = legendX + padding;

		}
	}

	private void setRect(int left, int top, int right, int bottom) {
		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Stores the raw spec sizes, whatever the spec mode, for layoutBoxes to use.
		float measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (measuredWidth != this.measuredWidth) {
			this.measuredWidth = measuredWidth;
		}
		float measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (measuredHeight != this.measuredHeight) {
			this.measuredHeight = measuredHeight;
		}
	}

}
