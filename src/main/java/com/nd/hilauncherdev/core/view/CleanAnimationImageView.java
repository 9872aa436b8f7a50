/*
 * An ImageView that plays a sweep: once started, each frame moves a clip edge left by 4 pixels to
 * the view's left side and then back to its start. Only the part of the drawable to the right of
 * that edge is drawn. A counter falls and rises in step with the edge and is written, with prefix
 * and suffix, into a label. While running, onDraw re-invalidates itself every frame. When the edge
 * returns, running clears and the next idle draw resets position, counter and step.
 */
package com.nd.hilauncherdev.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *         清理动画效果 ImageView
 */
public class CleanAnimationImageView extends ImageView {

    /**
     * Counter change per 4-pixel move. The value -1 means not yet computed, and each idle draw
     * sets it back to -1 so the next run recalculates it.
     */
    private float step;
    /**
     * Left edge of the clip in pixels; it starts at width minus offset.
     */
    private float x;
    private int count;
    private String prefix;
    private String suffix;
    private TextView label;
    private boolean labelVisible = true;
    private boolean running;
    private boolean reversing;
    private int offset;
    private int totalWidth;

    public CleanAnimationImageView(Context context) {
        super(context);

    }

    public CleanAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanAnimationImageView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            // Idle state: park the edge at its start and reset counter, step and direction, so a
            // later setRunning(true) begins a fresh sweep.
            this.x = getWidth() - offset;
            this.count = totalWidth;
            this.step = -1;
            this.reversing = false;
            this.running = false;
            canvas.clipRect(x, 0, getRight(), getBottom());
            getDrawable().draw(canvas);
            this.labelVisible = true;
        } else {
            computeStep();
            if (!reversing) {
                x -= 4;
                // count is an int, so subtracting the float step truncates: 100 minus 1.5 leaves
                // 98.
                count -= step;
                if (x <= 0)
                    this.reversing = true;
                if (count <= 0) {
                    count = 0;
                }
            } else {
                x += 4;
                count += step;
                // Returning to the start edge ends the run, and the following draw takes the idle
                // branch.
                if (x >= getWidth() - offset) {
                    this.running = false;
                    count = totalWidth;
                }
                if (count >= totalWidth) {
                    count = totalWidth;
                }
            }
            // A counter of zero is shown as the full total instead.
            if (count == 0) {
                count = totalWidth;
            }
            canvas.clipRect(x, 0, getRight(), getBottom());
            getDrawable().draw(canvas);
            updateText(canvas);
            // Asking for another draw is what advances the animation frame by frame until running
            // clears.
            invalidate();
        }
    }

    private void updateText(Canvas canvas) {
        // With no label there is no text to set; an empty or null prefix is left out of the text.
        if (label == null) {
            return;
        } else if (prefix == null || prefix.equals("")) {
            label.setText(count + suffix);
        } else
            label.setText(prefix + count + suffix);
    }

    private void computeStep() {
        if (step == -1) {
            // For example, width 200, offset 0 and totalWidth 100 give 100 / (200 / 4) = 2. So
            // count drops by 2 for every 4 pixels x moves and reaches 0 just as x reaches 0.
            step = totalWidth / ((getWidth() - offset) / 4F);
        }
    }

    public void setRunning(boolean running) {
        // Only the flag changes here; onDraw starts or resets the sweep on the redraw.
        this.running = running;
        this.labelVisible = false;
        invalidate();
    }

    public void setOffset(int offset) {
        // Shortens the sweep. Set it before starting, since both the start edge and the step use
        // width minus offset.
        this.offset = offset;
    }
}
