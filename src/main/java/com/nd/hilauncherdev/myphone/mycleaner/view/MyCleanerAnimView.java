/*
 * Draws a round gauge for the cleaner: a ring background, then, chosen by state, a white progress
 * arc with the percent number, the arc plus a spinning image, or four coloured result segments.
 * Callers pick the state through setState and the target through setProgress or
 * setProgressWithListener. onDraw then raises currentProgress by 2 on each frame and calls
 * invalidate until it meets the target, so the arc animates without a separate timer. Ring size
 * and position are computed once, on the first draw, from the view's size and padding, and all
 * drawing methods share the one geometry and the one paint.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.kitset.util.PaintUtils;

public class MyCleanerAnimView extends View {

	/**
	 * Ring geometry in pixels, filled in by updateLayout; ringWidth and ringHeight start at 250dp
	 * and can only shrink from there.
	 */
	private int offsetX, offsetY, centerX, centerY, ringWidth, ringHeight,
			viewWidth, viewHeight;// 画布的属性
	private Drawable backgroundDrawable; // 背景圆环
	private Drawable spinnerDrawable; // 旋转桶
	private Drawable frameDrawable;// 数据框
	private Drawable overlayDrawable;// 表面效果
	/**
	 * Pixels taken off the fitted square, so a 600px fit becomes 597px.
	 */
	private int gap = 3; // 圆环尺寸的缩减量
	private Paint paint;// 圆和文字
	private String label; // 文字
	/**
	 * Cleared after updateLayout's single pass and never set again here, so a later size change
	 * keeps the geometry of the first draw.
	 */
	private boolean needLayout = true; // 尺寸计算标记。
	/**
	 * drawProgressArc moves currentProgress toward targetProgress by 2 on each frame until the two
	 * are equal.
	 */
	private int currentProgress; // 当前进度，0-100
	private int targetProgress; // 目标进度，0-100
	private String percentText;// 百分比文字
	private int textHeight;// 文字的高度
	private int[] segments; // 环形统计图的四段数据
	/**
	 * Any value other than 2 or 3 is drawn the same way as state 1.
	 */
	private int state;// 当前绘制状态：1 初始，2 正在处理，3 显示清理结果
	/**
	 * Degrees the spinner is turned; it goes up by 10 on each state-2 frame and wraps at 360.
	 */
	private int rotation = 0; // 旋转角度
	/**
	 * drawSegments moves this forward as it draws each segment and puts it back to 135 at the end,
	 * so every frame starts at the same angle.
	 */
	private float startAngle = 135.0f; // 饼图起始角度
	/**
	 * Taken from every side, so the spinner, frame and overlay images fill a square 110dp smaller
	 * than the ring.
	 */
	private int inset;// 空桶到环形边缘的距离。
	private CleanFinishListener finishListener;// 清理完毕监听器
	private boolean animating;// 非初始状态时置为false
	private boolean compactLabel = false; // 是否只绘制百分比，不绘制文字

	public MyCleanerAnimView(Context context) {
		super(context);
		initView(context);
	}

	public MyCleanerAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MyCleanerAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private Context context;

	/**
	 * Loads the four images and the label string, sets the preferred ring to a 250dp square and
	 * starts in state 1.
	 */
	private void initView(Context context) {
		this.context = context;
		backgroundDrawable = this.getResources().getDrawable(
				2130837532);
		spinnerDrawable = this.getResources().getDrawable(
				2130837622);
		frameDrawable = this.getResources().getDrawable(
				2130837621);
		overlayDrawable = this.getResources().getDrawable(
				2130837632);
		ringHeight = DisplayUtils.dpToPx(getContext(), 250);
		ringWidth = ringHeight;
		state = 1;

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setTextSize(DisplayUtils.dpToPx(getContext(), 68));
		paint.setStyle(Style.FILL);
		FontMetrics fontMetrics = paint.getFontMetrics();
		// Height of the 68dp font, rounded up, less 10 pixels.
		textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) - 10;
		label = this.context.getString(2131231086);
		inset = DisplayUtils.dpToPx(getContext(), 55);
	}

	/**
	 * Paints the background ring, then the parts for the current state. save and restore keep the
	 * spinner's rotation from reaching later draws.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateLayout();// 计算位置尺寸
		canvas.save();
		backgroundDrawable.setBounds(offsetX, offsetY, offsetX + ringWidth,
				offsetY + ringHeight);
		backgroundDrawable.draw(canvas);
		if (state == 2) {// 正在处理
			drawProgressArc(canvas);
			if (compactLabel)
				drawPercent(canvas, currentProgress);
			else
				drawPercentWithLabel(canvas, currentProgress);
			spinnerDrawable
					.setBounds(offsetX + inset, offsetY + inset, offsetX
							+ ringWidth - inset, offsetY + ringHeight - inset);
			// The rotation comes after the arc and the text, so only the spinner turns.
			canvas.rotate(rotation, centerX, centerY);
			spinnerDrawable.draw(canvas);
			// State 2 asks for another frame on every draw, so the spinner keeps turning for as
			// long as the state lasts.
			rotation = (rotation + 10) % 360;
			invalidate();
		} else if (state == 3) {// 显示清理结果
			frameDrawable
					.setBounds(offsetX + inset, offsetY + inset, offsetX
							+ ringWidth - inset, offsetY + ringHeight - inset);
			frameDrawable.draw(canvas);
			overlayDrawable
					.setBounds(offsetX + inset, offsetY + inset, offsetX
							+ ringWidth - inset, offsetY + ringHeight - inset);
			overlayDrawable.draw(canvas);
			drawSegments(canvas);
		} else {
			drawProgressArc(canvas);
			drawPercentWithLabel(canvas, currentProgress);
		}
		canvas.restore();
	}

	/**
	 * Puts the number in 68dp text centred on the ring, and a 22dp percent sign just past the
	 * number's right edge, 10dp lower. New paints are made on every call.
	 */
	private void drawPercent(Canvas canvas, int percent) {
		String t = String.valueOf(percent);
		Paint mainPaint = createTextPaint(Color.WHITE,
				DisplayUtils.dpToPx(context, 68));
		float mainWidth = PaintUtils.textWidth(mainPaint, t);
		float mainHeight = PaintUtils.measureHeight(mainPaint);
		Paint percentPaint = createTextPaint(Color.WHITE,
				DisplayUtils.dpToPx(context, 22));
		float percentWidth = PaintUtils.textWidth(percentPaint, "%");
		float percentHeight = PaintUtils.measureHeight(percentPaint);
		canvas.drawText(t, centerX - mainWidth / 2f, centerY - mainHeight / 2f
				+ PaintUtils.textAscent(mainPaint), mainPaint);
		canvas.drawText("%", centerX + mainWidth / 2f, centerY + mainHeight
				/ 2f - percentHeight + DisplayUtils.dpToPx(context, 10),
				percentPaint);
	}

	/**
	 * Same layout as drawPercent, but the number is raised 10dp and the label string goes centred
	 * below it in 12dp translucent black.
	 */
	private void drawPercentWithLabel(Canvas canvas, int percent) {
		String l = context.getString(2131231086);
		String t = String.valueOf(percent);
		Paint mainPaint = createTextPaint(Color.WHITE,
				DisplayUtils.dpToPx(context, 68));
		float mainWidth = PaintUtils.textWidth(mainPaint, t);
		float mainHeight = PaintUtils.measureHeight(mainPaint);
		Paint percentPaint = createTextPaint(Color.WHITE,
				DisplayUtils.dpToPx(context, 22));
		float percentWidth = PaintUtils.textWidth(percentPaint, "%");
		float percentHeight = PaintUtils.measureHeight(percentPaint);
		Paint labelPaint = createTextPaint(Color.parseColor("#99000000"),
				DisplayUtils.dpToPx(context, 12));
		float labelWidth = PaintUtils.textWidth(labelPaint, l);
		float labelHeight = PaintUtils.measureHeight(labelPaint);
		canvas.drawText(t, centerX - mainWidth / 2f, centerY - mainHeight / 2f
				+ PaintUtils.textAscent(mainPaint)
				- DisplayUtils.dpToPx(context, 10), mainPaint);
		canvas.drawText("%", centerX + mainWidth / 2f, centerY + mainHeight
				/ 2f - percentHeight, percentPaint);
		canvas.drawText(l, centerX - labelWidth / 2f,
				centerY + mainHeight / 2f, labelPaint);
	}

	/**
	 * Builds a fresh anti-aliased fill paint, so the text drawers never change the shared paint.
	 */
	private Paint createTextPaint(int color, int textSize) {
		Paint textPaint = new Paint();
		textPaint.setColor(color);
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(3);
		textPaint.setTextSize(textSize);
		textPaint.setStyle(Style.FILL);
		return textPaint;
	}

	/**
	 * Strokes a 26dp-wide arc that starts at 135 degrees and sweeps at most 270, which leaves the
	 * bottom quarter of the ring open.
	 */
	private void drawProgressArc(Canvas canvas) {
		canvas.save();
		float width = DisplayUtils.dpToPx(getContext(), 26);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(width);
		// Pulling the oval in by half the stroke plus 6dp keeps the whole stroke 6dp inside the
		// ring's square.
		float fix = width / 2f
				+ DisplayUtils.dpToPx(getContext(), 6);
		RectF oval = new RectF(centerX - ringWidth / 2 + fix, centerY
				- ringHeight / 2 + fix, centerX + ringWidth / 2 - fix,
				centerY + ringHeight / 2 - fix);
		paint.setColor(Color.WHITE);
		// Steps by 2 and then clamps, so an odd target is met exactly: at 44 with a target of 45
		// the step gives 46, which is cut back to 45.
		if (currentProgress < targetProgress) {
			currentProgress += 2;
			if (currentProgress >= targetProgress) {
				currentProgress = targetProgress;
			}
		}
		// Progress 50 sweeps 135 degrees; progress 100 sweeps the full 270.
		float sweepAngle = 270.0f * currentProgress / 100;
		canvas.drawArc(oval, 135, sweepAngle, false, paint);
		// Asks for another frame only while the target is unmet. In state 2, onDraw asks on every
		// frame anyway.
		if (currentProgress != targetProgress) {
			invalidate();
		}
		// Runs on every draw in which progress is 100, so the listener can be called more than
		// once, above all in state 2 where frames never stop.
		if (currentProgress == 100) {
			if (null != finishListener)
				finishListener.onFinished();
		}
		// Puts the shared paint back to fill with a width of 3 for the other drawers.
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(3);
		canvas.restore();
	}

	/**
	 * Draws four arcs end to end, each value being a percentage of the 270-degree sweep. Nothing
	 * is drawn unless segments holds exactly four values. With {40, 30, 20, 10} the sweeps are
	 * 108, 81, 54 and 27 degrees, starting at 135, 243, 324 and 378.
	 */
	private void drawSegments(Canvas canvas) {
		if (null != segments && segments.length == 4) {
			float width = DisplayUtils.dpToPx(getContext(), 26);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(width);
			float fix = width / 2f
					+ DisplayUtils.dpToPx(getContext(), 6);
			RectF oval = new RectF(centerX - ringWidth / 2 + fix, centerY
					- ringHeight / 2 + fix, centerX + ringWidth / 2 - fix,
					centerY + ringHeight / 2 - fix);
			float sweepAngle = 270.0f * segments[0] / 100;
			paint.setColor(Color.parseColor("#01d9cc"));
			canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
			startAngle = startAngle + sweepAngle;

			sweepAngle = 270f * segments[1] / 100;
			paint.setColor(Color.parseColor("#9be200"));
			canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
			startAngle = startAngle + sweepAngle;

			sweepAngle = 270f * segments[2] / 100;
			paint.setColor(Color.parseColor("#ff7f24"));
			canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
			startAngle = startAngle + sweepAngle;

			sweepAngle = 270f * segments[3] / 100;
			paint.setColor(Color.parseColor("#774dff"));
			canvas.drawArc(oval, startAngle, sweepAngle, false, paint);

			// Reset so that the next frame starts again at 135.
			startAngle = 135f;
			paint.setStyle(Style.FILL);
			paint.setStrokeWidth(3);
		}
	}

	/**
	 * Any state change also resets the target to 0 with the labelled style and clears the finish
	 * listener, because setProgress passes null.
	 */
	public void setState(int state) {
		this.state = state;
		if (this.state != 1) {// 非初始状态
			animating = false;
		}
		setProgress(0, false);
		invalidate();
	}

	public int getState() {
		return state;
	}

	/**
	 * Fits the ring into the padded area as a centred square. A 750px preferred ring in a 600 by
	 * 900 area becomes 600, then 597 after the gap, with offsetX at paddingLeft plus 1 and offsetY
	 * at paddingTop plus 151.
	 */
	private void updateLayout() {
		if (needLayout) {
			needLayout = false;
			viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
			viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			if (ringWidth > viewWidth) {
				ringWidth = viewWidth;
			}
			if (ringHeight > viewHeight) {
				ringHeight = viewHeight;
			}
			// The smaller side wins, so the ring is square and fits both ways.
			if (ringWidth < ringHeight) {
				ringHeight = ringWidth;
			} else {
				ringWidth = ringHeight;
			}
			ringWidth = ringWidth - gap;
			ringHeight = ringWidth;
			// Offsets are measured inside the padding, and the padding is added back for drawing.
			offsetX = getPaddingLeft() + (viewWidth - ringWidth) / 2;
			offsetY = getPaddingTop() + (viewHeight - ringHeight) / 2;
			if (offsetX < 0)
				offsetX = 0;
			if (offsetY < 0)
				offsetY = 0;
			centerX = offsetX + ringWidth / 2;
			centerY = offsetY + ringHeight / 2;
		}
	}

	/**
	 * Sets a new target with no finish listener.
	 */
	public void setProgress(int progress, boolean compact) {
		setProgressWithListener(progress, compact, null);
	}

	/**
	 * Clamps the target to 0 through 100. The listener replaces any earlier one, and null clears
	 * it.
	 */
	public void setProgressWithListener(int progress, boolean compact,
			CleanFinishListener listener) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > 100) {
			progress = 100;
		}
		targetProgress = progress;
		compactLabel = compact;
		// A target that is not above the shown value restarts the count from 0: going from 80 to
		// 40 animates 0 up to 40, while going from 40 to 80 carries on from 40.
		if (this.currentProgress >= targetProgress) {
			this.currentProgress = 0;
		}
		this.finishListener = listener;
	}

	/**
	 * Sets the target in the labelled style, clears the listener and asks for a redraw.
	 */
	public void setPercent(int percent) {
		this.percentText = percent + "%";
		setProgress(percent, false);
		invalidate();
	}

}
