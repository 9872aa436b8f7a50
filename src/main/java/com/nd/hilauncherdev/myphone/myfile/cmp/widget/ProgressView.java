/*
 * Draws a round progress button: a background disc, a colored wedge for progress (or a 45-degree
 * segment while spinning), an inner disc that leaves a 5-pixel ring, and a pause or play glyph in
 * the middle. onMeasure derives the radius and the glyph square from the measured size. The
 * setters only store values, so a change shows on the next onDraw.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that shows progress by filling the arc.
 */
public class ProgressView extends View {
	private Paint paint;
	private RectF bounds;
	private Path path;
    /**
     * The progress value that maps to a full circle. It stays 0 until setMax is called, so setMax
     * must come before setProgress.
     */
    private float maxValue;
	private float radius;
	/**
	 * innerStart and innerEnd bound the square glyph area on both axes. onMeasure sets them.
	 */
	private float innerStart;
	private float innerEnd;

    /**
     * Degrees clockwise from the top. In spinning mode it is the start offset of the segment, not
     * the sweep length.
     */
    private float sweepAngle;
    private boolean active;
    
    // When set, a fixed 45-degree segment is drawn at the current angle instead of the filled sweep
    private boolean spinning;

	public ProgressView(Context context) {
		super(context);
		init();
	}
	
	public ProgressView(Context context, AttributeSet set) {
		super(context, set);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(15);
		bounds = new RectF();
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(Color.parseColor("#888f8f8f"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(radius, radius, radius, paint);

		paint.setColor(Color.parseColor("#33B5E5"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bounds.set(0, 0, radius * 2, radius * 2);
		if (spinning) {
			// -90 puts angle 0 at the top, because Android measures arcs clockwise from the 3
			// o'clock position.
			canvas.drawArc(bounds, -90 + sweepAngle, 45, true, paint);
		} else {
			canvas.drawArc(bounds, -90, sweepAngle, true, paint);
		}
		
		paint.setColor(Color.parseColor("#eeeeed"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The inner disc covers all but a 5-pixel rim, which turns the wedge into a ring.
		canvas.drawCircle(radius, radius, radius - 5, paint);
		
		paint.setColor(Color.parseColor("#33B5E5"));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (active) {
			// When active, two bars are drawn, each a third of the glyph square wide, with the
			// middle third left empty.
			bounds.set(innerStart, innerStart,
				innerStart + (innerEnd - innerStart) / 3.0f, innerEnd);
			canvas.drawRect(bounds, paint);	
			bounds.set(innerStart + (innerEnd - innerStart) * 2.0f / 3.0f, innerStart,
				innerEnd, innerEnd);
			canvas.drawRect(bounds, paint);	
		} else {
			path.reset();
			// When not active, a triangle is drawn with its left edge at innerStart and its tip at
			// innerEnd, halfway down, pointing right.
			path.moveTo(innerStart, innerStart);
			path.lineTo(innerStart, innerEnd);
			path.lineTo(innerEnd, innerStart + (innerEnd - innerStart) / 2.0f);
			path.close();
			canvas.drawPath(path, paint);
		}
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		float size = MeasureSpec.getSize(widthMeasureSpec);

		// This recomputes only when the width size differs from the stored radius. For width 200
		// and height 160, radius becomes 160 and then 80, so innerStart = 40 + 16 = 56 and
		// innerEnd = 120 - 16 = 104.
		if (size != radius) {
			radius = size;

			// radius is half of the smaller of width and height
			size = MeasureSpec.getSize(heightMeasureSpec);
			if (size < radius)
				radius = size;

			radius /= 2.0f;
			innerStart = radius / 2.0f + radius / 5.0f;
			innerEnd = radius * 3.0f / 2.0f - radius / 5.0f;
		}			
	}
	
	public void setProgress(float progress) {
		// For progress 25 and max 100 the sweep is 90 degrees.
		sweepAngle = progress / maxValue * 360.0f;
	}

	public void setSpinAngle(float angle) {
	    this.sweepAngle = angle;
	}
	
	public void setMax(float max) {
		this.maxValue = max;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

	public void setSpinning(boolean spinning) {
		this.spinning = spinning;
	}
}
