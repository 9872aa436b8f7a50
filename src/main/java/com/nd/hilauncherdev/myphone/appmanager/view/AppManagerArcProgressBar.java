/*
 * Draws a shallow arc gauge across the top of the view: a translucent track, a colored progress
 * arc over it, and a white filled sector that covers the inside of the arc. measureSize fixes the
 * width and, once, the radius, and sizes the height to the arc's rise. onDraw derives the sweep
 * from the ratio of width to radius. setProgress sets a clamped target and restarts from zero, and
 * onDraw then adds one percent per frame and invalidates until the target is reached.
 */
package com.nd.hilauncherdev.myphone.appmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;

public class AppManagerArcProgressBar extends View {

    private Paint paint;
    private int backgroundColor;
    private int progressColor;
    private int targetProgress;
    private int currentProgress;
    private int radius;
    private int strokeWidth;

    public AppManagerArcProgressBar(Context context) {
        this(context, null);
    }

    public AppManagerArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppManagerArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        backgroundColor = Color.parseColor("#4cffffff");
        progressColor = Color.parseColor("#fcda5e");
        strokeWidth = DisplayUtils.dpToPx(context, 8.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("cxydebug", "onDraw start");

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The oval is centered on width/2, spans 2·radius plus one stroke width, and starts one
        // stroke below the top, so the whole stroke stays inside the view.
        RectF drawRectF = new RectF(-(radius - getWidth() / 2) - strokeWidth / 2,
                strokeWidth, -(radius - getWidth() / 2) + radius * 2 + strokeWidth / 2, radius * 2 + strokeWidth * 2);
        paint.setColor(backgroundColor);
        // half of the sweep angle whose chord spans the view width
        float halfSweep = (float) Math.toDegrees(Math.asin(getWidth() / 2 / (radius * 1.0f)));
        // With the default radius of 1.5×width, asin(1/3) ≈ 19.47°, so the track runs from about
        // 250.5° to 289.5°, centered on 270° (straight up).
        canvas.drawArc(drawRectF,270 - halfSweep, 2 * halfSweep, false, paint);

        paint.setColor(progressColor);
        // The progress sweep is truncated to whole degrees; for example, 50% of 38.94° gives 19°.
        canvas.drawArc(drawRectF, 270 - halfSweep, (int) (currentProgress / 100.0f * (2 * halfSweep)), false, paint);

        // This circle has the same center and the plain radius, with its top half a stroke lower;
        // the sector (useCenter true) reaches 4° past each end of the track so it fills the area
        // under the arc.
        RectF drawRectFCircle = new RectF(-(radius - getWidth() / 2), strokeWidth * 3 / 2, -(radius - getWidth() / 2) + radius * 2, radius * 2 + strokeWidth * 3 / 2);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        canvas.drawArc(drawRectFCircle, 270 - halfSweep - 4, 2 * halfSweep + 8, true, paint);

        Log.i("cxydebug", "onDraw end");
        // There is one step per redraw, so reaching a target of 60 takes 60 frames.
        if (currentProgress < targetProgress) {
            currentProgress++;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureSize(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureSize(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSpecSize;
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            width = DisplayUtils.getScreenShortSide(getContext());
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSpecSize);
            }
        }
        Log.i("cxydebug", "width : " + width);
        // The radius is taken from the first measured width only and kept on later passes; for
        // example, a width of 1000 gives 1500.
        radius = radius <= 0 ? width * 3 / 2 : radius;

        int height = heightSpecSize;
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            // The height is the arc's sagitta plus 1.5 stroke widths; for example, width 1000 and
            // radius 1500 give 1500 − √(1500² − 500²) ≈ 85.8, plus the stroke margin.
            height = (int)(radius - Math.sqrt(Math.pow(radius, 2) - Math.pow(width / 2, 2)) + (strokeWidth < 0 ? 0 : strokeWidth * 3 / 2));
            Log.i("cxydebug", "re height : " + height);
        }
        setMeasuredDimension(width, height);
    }

    public void setProgress(int progress) {
        // Resetting to 0 replays the animation on every call, and values outside 0..100 are
        // clamped before they become the target.
        currentProgress = 0;

        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        targetProgress = progress;

        invalidate();
    }
}
