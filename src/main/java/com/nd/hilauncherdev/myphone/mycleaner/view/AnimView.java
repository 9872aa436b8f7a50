/*
 * Draws a circular cleaning indicator whose look depends on state. The default state shows a
 * progress arc with a large percentage and a subtitle. State 2 adds a spinner rotating over the
 * icon, and state 3 shows check and done icons with a four-color segmented ring. onDraw lays out
 * once through computeLayout, then draws the base icon and the state's layers. progress moves
 * toward targetProgress by two points per frame, and invalidate requests more frames until it
 * arrives, or without end in state 2.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;

public class AnimView extends View {

	private Drawable baseIcon;
	private Drawable spinnerIcon;
	private Drawable checkIcon;
	private Drawable doneIcon;
	private Paint paint;
	/**
	 * Four values read by drawPieSegments, each a percentage of the full ring.
	 */
	private int[] percentages;
	private int contentHeight;
	private int contentWidth;
	private int padding = 3;
	/**
	 * Side of the square holding the icons, in pixels; starts at 100dp and computeLayout shrinks
	 * it and keeps it equal to width.
	 */
	private int diameter;
	private int centerX;
	private int centerY;
	private int width;
	private int offsetX;
	private int offsetY;
	private int textHeight;
	private int textWidth;
	private int color;
	private int targetProgress;
	private int progress;
	private int state;
	private String subtitle;
	/**
	 * Cleared by the first computeLayout, so layout is computed only once, from the view size at
	 * the first draw.
	 */
	private boolean needsLayout = true;

	private int rotation = 0;

	/*
	 * 用来指定canvas.drawArc的start位置，初始为0
	 */
	private float startAngle = 0;

	private CleanFinishListener finishListener;

	private void initView() {
		this.baseIcon = getResources().getDrawable(2130837629);
		this.spinnerIcon = getResources().getDrawable(2130837630);
		this.checkIcon = getResources().getDrawable(2130837631);
		this.doneIcon = getResources().getDrawable(2130837632);

		this.diameter = DisplayUtils.dpToPx(getContext(), 100);
		this.width = diameter;


		// 1 is the starting state; onDraw treats any value other than 2 or 3 the same way.
		this.state = 1;
		paint = new Paint();
		paint.setColor(Color.parseColor("#938ff0"));
		// The arc and text of the default state are drawn in color, the same as the scanning one.
		color = Color.parseColor("#938ff0");
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setTextSize(DisplayUtils.dpToPx(getContext(), 18));
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fm = paint.getFontMetrics();
		textHeight = (int) Math.ceil(fm.descent - fm.ascent)-10;

		subtitle = getResources().getString(2131231044);
	}

	public AnimView(Context context, AttributeSet attr) {
		super(context, attr);
		initView();
	}

	public AnimView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		initView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		computeLayout();
		// save and restore undo the rotation applied for the spinner before the canvas is handed
		// back.
		canvas.save();
		baseIcon.setBounds(offsetX, offsetY, width+offsetX, diameter+offsetY);
		baseIcon.draw(canvas);

		if (state == 2) {
			drawProgressArc(canvas, Color.parseColor("#938ff0"));
			drawCenterText(canvas, progress + "%");
			spinnerIcon.setBounds(offsetX, offsetY, width+offsetX, diameter+offsetY);
			canvas.rotate(rotation, centerX, centerY);	// 旋转画布
			spinnerIcon.draw(canvas);	// 绘制转的图标
			rotation = (rotation+10)%360;	// 记录每次旋转角度
			// Requesting another frame every time keeps the spinner turning 10 degrees per frame
			// for as long as state stays 2.
			invalidate();
		} else if (state == 3) {
			checkIcon.setBounds(offsetX, offsetY, width+offsetX, diameter+offsetY);
			checkIcon.draw(canvas);
			doneIcon.setBounds(offsetX, offsetY, width+offsetX, diameter+offsetY);
			doneIcon.draw(canvas);	// 绘制done
			drawPieSegments(canvas);	// 绘制分割色块
		} else {
			drawProgressArc(canvas, color);
			drawTextWithLabel(canvas, progress+"%", color);
		}
		canvas.restore();
	}

	/**
	 * 在圆中间区域绘制指定的文本.
	 */
	private void drawCenterText(Canvas canvas, String text) {
		paint.setColor(Color.parseColor("#938ff0"));
		textWidth = (int) paint.measureText(text, 0, text.length());
		// Centers horizontally by subtracting half the measured width; the baseline sits half the
		// reduced text height below the center.
		canvas.drawText(text, centerX - textWidth/2, centerY+textHeight/2, paint);
	}

	/**
	 * 在圆中间区域绘制指定的文本以及sub标题，并保证sub标题在圆中间
	 */
	private void drawTextWithLabel(Canvas canvas, String text, int color) {
		// Fresh paints are made on each call, so the shared paint's 18dp size and stroke settings
		// stay untouched.
		Paint textPaint = createPaint(color,
				DisplayUtils.dpToPx(getContext(), 30));

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent)-15;
		int textWidth = (int) textPaint.measureText(text, 0, text.length());

		Paint labelPaint = createPaint(color,
				DisplayUtils.dpToPx(getContext(), 15));

		Paint.FontMetrics labelFm = labelPaint.getFontMetrics();
		int labelHeight = (int) Math.ceil(labelFm.descent - labelFm.ascent)-10;
		int labelWidth = (int) labelPaint.measureText(subtitle, 0, subtitle.length());

		// The percentage baseline is raised by half the label height and the subtitle baseline
		// lowered by the same amount plus 10 pixels, so the pair straddles the center.
		canvas.drawText(text, centerX - textWidth/2, centerY+textHeight/2-labelHeight/2, textPaint);

		canvas.drawText(subtitle, centerX - labelWidth/2, centerY+textHeight/2+labelHeight/2+10, labelPaint);

	}

	private Paint createPaint(int color, int textSize) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	/**
	 * 绘制环绕圆圈的弧形进度
	 */
	private void drawProgressArc(Canvas canvas, int color) {

		canvas.save();

		float pieWidth = DisplayUtils.dpToPx(getContext(), 7);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(pieWidth);
		float halfPie = pieWidth / 2;
		int arcPadding = 3;
		halfPie += arcPadding;
		// Insetting by half the stroke width plus 3 pixels keeps the whole stroke inside the icon
		// square; a 21-pixel stroke gives an inset of 13.5.
		RectF bounds = new RectF(centerX - width/2 + halfPie,
				centerY - diameter/2 + halfPie,
				centerX + width/2 - halfPie,
				centerY + diameter/2 - halfPie);
		paint.setColor(color);
		// Steps of 2 can overshoot the target, so the value is clamped: at 95 toward 100 it goes
		// 97, 99, then 100.
		if (progress < targetProgress) {
			progress += 2;
			if (progress >= targetProgress)
				progress = targetProgress;
		}
		// Angle 270 is the top of the circle, and the sweep is progress times 3.6 degrees
		// clockwise, so 50 gives a half ring.
		canvas.drawArc(bounds, 270, progress * 360.0F / 100, false, paint);	// 绘制效果
		if (progress != targetProgress) {
			invalidate();
		}

		// The listener fires on every draw of the arc while progress is 100, not just once.
		if (progress == 100) {
			if (finishListener != null)
				finishListener.onFinished();
		}

		// Puts the shared paint back in fill mode for the text drawn afterwards.
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3);

		canvas.restore();
	}

	/**
	 * 按percentages中的四个百分比绘制分段色环
	 */
	private void drawPieSegments(Canvas canvas) {

		// Without exactly four values no ring is drawn.
		if (percentages == null || percentages.length != 4) {
			return;
		}

		float pieWidth = DisplayUtils.dpToPx(getContext(), 7);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(pieWidth);
		float halfPie = pieWidth / 2;
		int arcPadding = 3;
		halfPie += arcPadding;
		RectF bounds = new RectF(centerX - width/2 + halfPie, centerY
				- diameter/2 + halfPie, centerX + width/2 - halfPie, centerY
				+ diameter/2 - halfPie);

		float sweep = 0;

		// Segments start at angle 0 and follow each other: {40, 30, 20, 10} sweep 144, 108, 72 and
		// 36 degrees, starting at 0, 144, 252 and 324.
		sweep = percentages[0] * 360.0F / 100;
		paint.setColor(Color.parseColor("#01d9cc"));
		canvas.drawArc(bounds, startAngle, sweep, false, paint);
		startAngle += sweep;

		sweep = percentages[1] * 360.0F / 100;
		paint.setColor(Color.parseColor("#9be200"));
		canvas.drawArc(bounds, startAngle, sweep, false, paint);
		startAngle += sweep;

		sweep = percentages[2] * 360.0F / 100;
		paint.setColor(Color.parseColor("#ff7f24"));
		canvas.drawArc(bounds, startAngle, sweep, false, paint);
		startAngle += sweep;

		sweep = percentages[3] * 360.0F / 100;
		paint.setColor(Color.parseColor("#774dff"));
		canvas.drawArc(bounds, startAngle, sweep, false, paint);
		// Resetting startAngle makes the next frame begin at 0 again instead of continuing from
		// the accumulated angle.
		startAngle = 0;

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3);
	}

	private void computeLayout() {
		if (!needsLayout) {
			return;
		}
		needsLayout = false;

		contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();
		contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		if (width > contentWidth) {
			width = contentWidth;
		}

		if (diameter > contentHeight) {
			diameter = contentHeight;
		}

		// Takes the smaller of the two sides, then both shrink by padding so the area stays
		// square.
		if (width < diameter) {
			diameter = width;
		} else {
			width = diameter;
		}
		width = width - padding;
		diameter = width;

		// Centers the square in the content area, inside the padding, with the offset clamped to 0
		// when it does not fit.
		offsetX = getPaddingLeft() + (contentWidth-width)/2;
		offsetY = getPaddingTop() + (contentHeight-diameter)/2;

		if (offsetX < 0) {
			offsetX = 0;
		}

		if (offsetY < 0) {
			offsetY = 0;
		}

		// Example with no padding, a 400 by 250 view and a 300-pixel start: diameter becomes 250,
		// width 250, and both 247 after padding. The offsets are then 76 and 1, and the center is
		// 199, 124.
		centerX = offsetX + width/2;
		centerY = offsetY + diameter/2;
	}

}
