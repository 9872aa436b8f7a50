/*
 * Draws a ring gauge: a 270° track with a gap at the bottom, a progress arc over it, and a large
 * centered percentage with a "%" sign and a label. setUsage turns used and total bytes into a
 * clamped whole percent. Each onDraw recomputes a square layout from the current size and padding,
 * draws, and while animating advances the shown percent by one and invalidates until it reaches
 * the target. The shared Paint is reconfigured for the arcs, while each text piece gets a new
 * Paint on every draw.
 */
package com.nd.hilauncherdev.myphone.appmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.kitset.util.PaintUtils;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class AppManagerCircleProgressBar extends View {

	private Context context;
    private int textColor = Color.BLACK;
	private int textSize;
	/**
	 * This is the stroke width in pixels; because the stroke is centered on the arc path,
	 * updateLayout shrinks the box by this amount to keep the ring inside the view.
	 */
	private int ringWidth = 110; //环宽 110px
	private int ringColor;
	private int progressColor;
	private int boxSize;
	private boolean animating = true;
	private int currentPercent = 0;
	private int targetPercent;
    private String usedText = "";
    private String totalText = "";
	private int top, left, diameter;

	private int layoutHeight;
	private int layoutWidth;

	private Paint paint;

    private int centerX;
    private int centerY;
    private int textHeight;

    public AppManagerCircleProgressBar(Context context) {
		this(context, null);
	}

	public AppManagerCircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppManagerCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringColor = context.getResources().getColor(R.color.transparent);
        progressColor = context.getResources().getColor(R.color.white);
        textSize = DisplayUtils.dpToPx(context, 16.0f);

        boxSize = dpToPx(getContext(), 100);
		diameter = boxSize;
        paint = new Paint();
        paint.setColor(ringColor);
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(getContext(), 16));
        paint.setStyle(Paint.Style.STROKE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        textHeight = (int)Math.ceil(fm.descent - fm.ascent) - 10;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        updateLayout();

        //底色条形
		paint.setColor(ringColor);
		paint.setStrokeWidth(ringWidth);
		RectF rectFBarBG = new RectF(left, top, left +diameter, top +boxSize);
		// Starting at 135° and sweeping 270° clockwise runs from the lower left, over the top, to
		// the lower right, leaving a 90° gap at the bottom.
		canvas.drawArc(rectFBarBG,135,270, false, paint);

        //进度条形
        paint.setColor(progressColor);
        canvas.drawArc(rectFBarBG, 135, sweepAngle(), false, paint);

        drawCenterText(canvas);

		// The shown percent climbs one unit per frame while animating is set, so a target of 40
		// takes 40 redraws.
		if (currentPercent < targetPercent && animating) {
			currentPercent ++;
			invalidate();
		}
	}

    private void drawCenterText(Canvas canvas) {
        String usedLabel = context.getString(R.string.myphone_storage_used);
        String percentText = String.valueOf(currentPercent);
        // The number is centered on centerX and raised above centerY; the "%" starts at the
        // number's right edge, and the label is centered below it.
        Paint percentPaint = createPaint(Color.WHITE, DisplayUtils.dpToPx(context, 68.0f));
        float percentWidth = PaintUtils.textWidth(percentPaint, percentText);
        float percentHeight = PaintUtils.measureHeight(percentPaint);
        String percentSymbol = "%";
        Paint symbolPaint = createPaint(Color.WHITE, DisplayUtils.dpToPx(context, 22.0f));
        PaintUtils.textWidth(symbolPaint, percentSymbol);
        float symbolHeight = PaintUtils.measureHeight(symbolPaint);
        Paint statusPaint = createPaint(Color.parseColor("#99000000"), DisplayUtils.dpToPx(context, 12.0f));
        float statusWidth = PaintUtils.textWidth(statusPaint, usedLabel);
        PaintUtils.measureHeight(statusPaint);
        canvas.drawText(percentText, centerX - percentWidth / 2.0f,
                centerY  - percentHeight / 2.0f + PaintUtils.textAscent(percentPaint) - DisplayUtils.dpToPx(context, 10.0f),
                percentPaint);
        canvas.drawText(percentSymbol, centerX + percentWidth / 2.0f,
                centerY + percentHeight / 2.0f - symbolHeight, symbolPaint);
        canvas.drawText(usedLabel, centerX - statusWidth / 2.0f, centerY + percentHeight / 2.0f, statusPaint);
    }

    private Paint createPaint(int color, int textSize) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        return paint;
    }
	
	private int sweepAngle() {
		// For example, 40% gives 108°, and 100% fills the whole 270° track.
		return (int) (270.0f * (currentPercent/100.0f));
	}
	
	private void updateLayout() {
	    layoutHeight = getHeight() - getPaddingBottom() -getPaddingTop();
	    layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		// For example, a 500×400 content area with ringWidth 110 gives a 290 px box centered in
		// that area.
		boxSize = diameter = Math.min(layoutWidth, layoutHeight) - ringWidth;

        left = ((layoutWidth - diameter) / 2) + getPaddingLeft();
        top = ((layoutHeight - boxSize) / 2) + getPaddingTop();

        // If the content is smaller than ringWidth the box size goes negative, and these clamps
        // keep the origin from going negative too.
        if (left < 0) left = 0;
        if (top < 0) top = 0;

        centerX = left + diameter / 2;
        centerY = top + boxSize / 2;
	}

    public void setUsage(long used, long total, boolean animate) {
        usedText = Formatter.formatFileSize(context, used);
        totalText = Formatter.formatFileSize(context, total);
        // The percent is truncated, so 3 of 8 gives 37. When total is 0 the float division gives
        // infinity, which is clamped to 100, or NaN when used is also 0, which casts to 0.
        targetPercent = (int) (used /(total * 1.0f) * 100);
        if (targetPercent < 0) {
            targetPercent = 0;
        } else if (targetPercent > 100) {
            targetPercent = 100;
        }

        // With animate false the final percent is shown at once instead of counting up from 0.
        currentPercent = animate ? 0 : targetPercent;
        invalidate();
    }
	
	public void setRingWidth(int ringWidth) {
        // Negative widths become 0, and the new width is used from the next onDraw.
        this.ringWidth = ringWidth < 0 ? 0 : ringWidth;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 7dp at density
        // 1.5 is 10.5, which gives 11.
        return (int) (dp * density + 0.5f);
    }
}
