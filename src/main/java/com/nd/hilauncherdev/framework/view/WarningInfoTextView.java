/*
 * Shows a warning text with an animated ellipsis drawn to the right of the centered text, cycling
 * through empty, one, two and three dots. The first draw after a warning is set, while no size is
 * recorded yet, widens the view to the text plus two ellipsis widths and records the height. Later
 * draws paint the dots and post refreshTask. refreshTask limits redraws to about one per 500 ms,
 * and the scheduled flag keeps at most one post pending.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * 缺省提示信息的View
 * 
 *
 */
public class WarningInfoTextView extends TextView {


    private int viewWidth;
    private int viewHeight;

    private String dots = "";
    private int dotCount = 0;

    private String warningText;
    private boolean textSet = false;
    
	boolean scheduled = false;
	long lastInvalidateTime = 0;

    /**
     * Invalidates now if 500 ms have passed since the last redraw, otherwise delays by the
     * remainder; clearing scheduled lets the next draw post again.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
        	long time = System.currentTimeMillis() - lastInvalidateTime;
        	if(time >= 500L){
        		lastInvalidateTime = System.currentTimeMillis();
        		invalidate();
        	}else{
        		postInvalidateDelayed(500L - time);
        	}
        	scheduled = false;
        }
    };

    public WarningInfoTextView(Context context) {
        super(context);
        initView(context);
    }

    public WarningInfoTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (textSet && warningText != null) {
            // Zero size means the first pass below has not recorded a usable size yet.
            if (viewHeight > 0 && viewWidth > 0) {

                advanceDots();

                // 绘制省略号
                canvas.save();
                float textWidth = measureTextWidth(getPaint(), warningText);
                float textHeight = measureLineHeight(getPaint());
                float dotRightMargin = 2;

                float vertical = (viewHeight + textHeight) / 2;
                // Starts just past the end of the horizontally centered text, 2 px to the right.
                float horizontal = (viewWidth - textWidth) / 2 + textWidth + dotRightMargin;
                canvas.drawText(dots, horizontal, vertical, getPaint());
                canvas.restore();

				if(!scheduled){
					scheduled = true;
					postDelayed(refreshTask, 500L);
				}
            } else {
                float textWidth = measureTextWidth(getPaint(), warningText);
                float dotsWidth = measureTextWidth(getPaint(), "...");
                viewWidth = (int) (textWidth + dotsWidth * 2);
                setWidth(viewWidth);
                // If the height is still 0 here, this branch runs again on the next draw.
                viewHeight = getHeight();
            }
        }
    }

    /**
     * Resets at 4, so successive calls yield "", ".", "..", "...", then "" again.
     */
    private void advanceDots() {
        if (dotCount >= 4) dotCount = 0;
        updateDots();
        dotCount++;
    }

    private void updateDots() {
        if (dotCount == 0) {
            dots = "";
        } else {
            dots += ".";
        }
    }

    private float measureLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float h = metrics.descent - metrics.ascent;
        return (float) Math.ceil(h);
    }

    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Drawing of the dots only starts once this has been called with non-null text.
     */
    public void setWarningText(String text) {
        this.warningText = text;
        textSet = true;
        setText(text);
    }

}
