/*
 * A view that draws a small icon followed by one line of text, anchored at its top-left padding
 * corner. init fixes the paint colour, a 10dp text size, a 10dp square icon and 5dp spacing.
 * setIconText stores the text and icon, measures the text and requests a redraw. The drawing
 * happens in draw after the normal view drawing, so it lies on top of the background.
 */
package com.nd.hilauncherdev.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;

public class PercentTextView extends View {
	
	private int textWidth;
	private int textHeight;
	private int iconWidth;
	private int iconHeight;
	private int iconSpacing;
	private String text;
	private Drawable icon;
	private int width;
	private int height;
	private int color;
	
	private Paint paint;

	public PercentTextView(Context context) {
		super(context);
		init(context);
	}

	public PercentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PercentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		color = context.getResources().getColor(R.color.white_color);
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);		
		paint.setTextSize(DisplayUtils.dpToPx(context, 10f));
		paint.setStyle(Paint.Style.FILL);
		if (DisplayUtils.getScreenShortSide(context) >= 1080) {			
			// Fake bold is chosen once at creation, only when the screen's short side is 1080 or
			// more.
			paint.setFakeBoldText(true);
		}
		
		iconHeight = DisplayUtils.dpToPx(context, 10f);
		iconWidth = DisplayUtils.dpToPx(context, 10f);
		iconSpacing = DisplayUtils.dpToPx(context, 5f);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These are the spec sizes, not the measured size that super.onMeasure settles on.
		width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// Nothing is drawn for null or empty text. Otherwise the icon must be non-null, since it
		// is bounded and drawn.
		if (this.text != null && !this.text.equals("")) {			
			paint.setColor(color);
			int topX = getPaddingLeft();
	        int topY = getPaddingTop();
	        // With a 4 px left and top padding and a 30 px icon size, the icon covers 4 to 34 on
	        // both axes.
	        Rect iconRect = new Rect(topX, topY, topX + iconWidth, topY + iconHeight);
            icon.setBounds(iconRect);
            icon.draw(canvas);
            int startX = topX + iconWidth + iconSpacing;
            // The baseline sits one pixel above the icon's bottom, so the text rests level with
            // the icon and its descenders hang just below.
            int startY = topY + iconHeight - 1;
            canvas.drawText(text, startX, startY, paint);
		}
	}
	
	public void setIconText(String text, Drawable icon) {
		this.text = text;
		this.icon = icon;
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line height is the ascent-to-descent span rounded up plus 2 pixels. For example, ascent
		// -10.2 and descent 2.7 give ceil(12.9) + 2 = 15.
		textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
		textWidth = (int) paint.measureText(text);
		
		invalidate();
	}
}
