/*
 * Draws a bar as a background drawable with a progress drawable over it, filled to a percentage of
 * the view's width. setProgress shows a value at once. animateTo can instead grow the fill from
 * zero, because onDraw raises progress by step and invalidates on each frame until it reaches the
 * target.
 */
package com.nd.hilauncherdev.myphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class PercentBarView extends View {
    private Drawable backgroundDrawable;

    private Drawable progressDrawable;

    private int maxProgress;

    private int progress;

    private boolean animating = false;

    private int step = 1;

    public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentBarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        backgroundDrawable = getResources().getDrawable(R.drawable.my_phone_percent_bg);
        progressDrawable = getResources().getDrawable(R.drawable.my_phone_percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        backgroundDrawable.setBounds(0, 0, getWidth()*98/100, getHeight());
        backgroundDrawable.draw(canvas);

        // Progress is a percentage of the view's width; both bars are drawn at 98% of their computed
        // width.
        int progressWidth = getWidth() * progress / 100;
        progressDrawable.setBounds(0, 0, progressWidth*98/100, getHeight());
        progressDrawable.draw(canvas);
        // The fill advances one step per drawn frame, so a target of 60 with step 1 takes 60
        // frames.
        if (progress < maxProgress && animating) {
            progress += step;
            invalidate();
        }
    }

    public void setProgress(int p) {
        // Stops any running animation, so the bar stays at this value.
        progress = p;
        animating = false;
        invalidate();
    }

    public void animateTo(int to, boolean animate) {
        // The animation always starts from zero. With animate false, the bar jumps straight to
        // the target.
        progress = animate ? 0 : to;
        // maxProgress is only read while the animation runs.
        maxProgress = to;
        animating = animate;
        invalidate();
    }
}
