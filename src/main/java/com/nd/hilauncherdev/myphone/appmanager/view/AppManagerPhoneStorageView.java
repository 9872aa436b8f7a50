/*
 * Shows storage usage as two text lines, used and total, each made of a label, a large number and
 * a small unit on one baseline. setStorageInfo takes a StorageInfo, and updateValues derives used
 * as total minus free and formats both values with binary units into cached strings; then the view
 * invalidates. onDraw only lays out those cached strings. When the parent does not fix the size,
 * onMeasure sizes the view from the same strings and text sizes, so the result depends on whatever
 * values are cached at measure time. A single Paint is shared, and each step sets its text size
 * just before it measures or draws.
 */
package com.nd.hilauncherdev.myphone.appmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.kitset.util.PaintUtils;
import com.nd.hilauncherdev.myphone.appmanager.StorageInfo;
import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.text.DecimalFormat;

public class AppManagerPhoneStorageView extends View {


    private Context context;
    private StorageInfo storageInfo;
    private Paint paint;

    private int valueTextSize;
    private int unitTextSize;
    private int labelTextSize;
    private String usedValueText = "";
    private String usedUnitText = "";
    private String totalValueText = "";
    private String totalUnitText = "";
    private String usedLabel = "";
    private String totalLabel = "";

    public AppManagerPhoneStorageView(Context context) {
        this(context, null);
        updateLabels();
    }

    public AppManagerPhoneStorageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        updateLabels();
    }

    public AppManagerPhoneStorageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        valueTextSize = DisplayUtils.dpToPx(context, 32.0f);
        // The labels' default size; setLabelTextSize may change it.
        labelTextSize = DisplayUtils.spToPx(context, 14.0f);
        unitTextSize = DisplayUtils.dpToPx(context, 6.0f);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        updateLabels();
    }

    private void updateLabels() {
        // Each label gets a trailing colon; the constructor path fills both labels before any draw
        // or measure.
        usedLabel = context.getString(R.string.apprunning_used_text) + ":";
        totalLabel = context.getString(R.string.apprunning_total_text) + ":";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until non-null info has been set.
        if (storageInfo == null) return;

        // The text starts 20dp to the right of the left padding.
        int left = getPaddingLeft() + DisplayUtils.dpToPx(context, 20.0f);
        int top = getPaddingTop();

        float usedLabelLeft = left;
        paint.setTextSize(valueTextSize);
        float ascent = PaintUtils.textAscent(paint);
        // The baselines of both lines come from the value font's ascent as PaintUtils reports it,
        // so labels and units share the baseline of the large digits.
        float leftFirstLineBaseLine = top + ascent;
        paint.setTextSize(labelTextSize);
        canvas.drawText(usedLabel, usedLabelLeft, leftFirstLineBaseLine, paint);
        // Each piece starts at the previous piece's right edge plus a gap: 12dp after a label and
        // 6dp after a value. A width must be measured at the same text size used to draw that
        // piece, so these setTextSize calls must stay in this order.
        float usedValueLeft = usedLabelLeft + (PaintUtils.textWidth(paint, usedLabel) + DisplayUtils.dpToPx(context, 12.0f));
        paint.setTextSize(valueTextSize);
        canvas.drawText(usedValueText, usedValueLeft, leftFirstLineBaseLine, paint);
        float usedUnitLeft = usedValueLeft + (PaintUtils.textWidth(paint, usedValueText) + DisplayUtils.dpToPx(context, 6.0f));
        paint.setTextSize(unitTextSize);
        canvas.drawText(usedUnitText, usedUnitLeft, leftFirstLineBaseLine, paint);

        float totalLabelLeft = left;
        paint.setTextSize(unitTextSize - DisplayUtils.dpToPx(context, 1.0f));
        PaintUtils.textWidth(paint, usedUnitText);
        // second line offset from the top padding
        float leftSecondLineBaseLine = DisplayUtils.dpToPx(getContext(), 5.0f) + ascent + ascent;
        paint.setTextSize(labelTextSize);
        // The second line repeats the first line's horizontal scheme, starting from the same left
        // edge.
        canvas.drawText(totalLabel, totalLabelLeft, top + leftSecondLineBaseLine, paint);
        float totalValueLeft = totalLabelLeft + (PaintUtils.textWidth(paint, totalLabel) + DisplayUtils.dpToPx(context, 12.0f));
        paint.setTextSize(valueTextSize);
        canvas.drawText(totalValueText, totalValueLeft, top + leftSecondLineBaseLine, paint);
        float totalUnitLeft = totalValueLeft + (PaintUtils.textWidth(paint, totalValueText) + DisplayUtils.dpToPx(context, 6.0f));
        paint.setTextSize(unitTextSize);
        canvas.drawText(totalUnitText, totalUnitLeft, top + leftSecondLineBaseLine, paint);
    }

    public void setStorageInfo(StorageInfo info) {
        this.storageInfo  = info;
        if (info != null) {
            updateValues();
            invalidate();
        }
    }

    private void updateValues() {
        // The "#.0" pattern keeps exactly one decimal place; for example, 1536 bytes becomes "1.5"
        // with the unit KB.
        DecimalFormat df = new DecimalFormat("#.0");
        long total = storageInfo.totalBytes;
        long used = storageInfo.totalBytes - storageInfo.freeBytes;

        // Each branch picks the largest unit the value reaches, stepping by 1024; for example,
        // 3758096384 bytes is at least 1024³ but below 1024⁴, so it becomes "3.5" GB.
        if (total < 1024) {
            totalValueText = df.format(total);
            totalUnitText = "B";
        } else if (total < 1024 * 1024) {
            totalValueText = df.format((total * 1.0) / 1024);
            totalUnitText = "KB";
        } else if (total < 1024 * 1024 * 1024) {
            totalValueText =df.format((total * 1.0) / (1024 * 1024));
            totalUnitText = "MB";
        } else if (total < 1024L * 1024L * 1024L * 1024L) {
            totalValueText = df.format((total * 1.0) / (1024L * 1024L * 1024L));
            totalUnitText = "GB";
        } else {
            totalValueText = df.format((total * 1.0) / (1024L * 1024L * 1024L * 1024L));
            totalUnitText =  "TB";
        }

        // The same thresholds as for total. If freeBytes exceeds totalBytes, the value is
        // negative, so it stays in the B branch.
        if (used < 1024) {
            usedValueText = df.format(used);
            usedUnitText = "B";
        } else if (used < 1024 * 1024) {
            usedValueText = df.format((used * 1.0) / 1024);
            usedUnitText = "KB";
        } else if (used < 1024 * 1024 * 1024) {
            usedValueText = df.format((used * 1.0) / (1024 * 1024));
            usedUnitText = "MB";
        } else if (used < 1024L * 1024L * 1024L * 1024L) {
            usedValueText = df.format((used * 1.0) / (1024L * 1024L * 1024L));
            usedUnitText = "GB";
        } else {
            usedValueText = df.format((used * 1.0) / (1024L * 1024L * 1024L * 1024L));
            usedUnitText = "TB";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both helpers return the spec size for EXACTLY, cap their own estimate at the spec size
        // for AT_MOST, and use the estimate as is otherwise.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = specSize;
        if (specMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(valueTextSize);
            // At value size, the estimate adds both numbers, one "/" character and the horizontal
            // padding.
            result = (int)(paint.measureText(totalValueText) + paint.measureText(usedValueText) + paint.measureText("/"))
                    + getPaddingLeft() + getPaddingRight();
            paint.setTextSize(unitTextSize);
            // At unit size it then adds the wider of the total unit and total label, the wider of
            // the used label and used unit, and 4dp.
            result = (int) (result + (Math.max(paint.measureText(totalUnitText), paint.measureText(totalLabel))
                    + Math.max(paint.measureText(usedLabel), paint.measureText(usedUnitText))))
                    + DisplayUtils.dpToPx(context, 4.0f);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Two lines of text, as onDraw lays them out: the second baseline is one ascent and 5dp
        // below the first.
        paint.setTextSize(Math.max(valueTextSize, unitTextSize));
        int topInset = (int) paint.ascent();
        int result = specSize;
        if (specMode != MeasureSpec.EXACTLY) {
            // Paint.ascent() is negative, so descent − 2·ascent is one descent plus two ascent
            // heights; 5dp and the vertical padding are added to that.
            result = (int) (paint.descent() - 2 * topInset) + DisplayUtils.dpToPx(context, 5.0f) + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void setValueTextSize(int textSizeInPx) {
        // The size is only stored and takes effect the next time onDraw or onMeasure runs; the
        // other two size setters behave the same way.
        valueTextSize = textSizeInPx;
    }

    public void setUnitTextSize(int textSizeInPx) {
        unitTextSize = textSizeInPx;
    }

    /**
     * This replaces the 14sp default that the constructor sets.
     */
    public void setLabelTextSize(int textSizeInPx) {
        labelTextSize = textSizeInPx;
    }
}
