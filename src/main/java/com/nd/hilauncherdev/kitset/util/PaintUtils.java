package com.nd.hilauncherdev.kitset.util;

import android.graphics.Paint;

/**
 * Text measurements for views that draw their own text.
 */
public class PaintUtils {

    public static float textWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Height of a line of text, from ascent to descent.
     */
    public static float measureHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this is the sum of both distances from the baseline.
        return fm.descent - fm.ascent;
    }

    /**
     * Distance from the top of the text to its baseline (a positive -ascent): add it to a top edge
     * to get the y to draw at.
     */
    public static float textAscent(Paint paint) {
        return -paint.getFontMetrics().ascent;
    }
}
