/*
 * Draws an animated circular ripple over a TextView. On press, a circle grows from the touch point
 * toward the view's center while its alpha moves from the start to the end alpha. When enabled, a
 * larger shadow circle is drawn through a Camera z-translation behind it. Release, cancel, or
 * dragging outside the bounds runs the up phase from the current fraction to 1, then a fade-out
 * that scales both alphas to zero, stops drawing and notifies the listener. The three phases share
 * one ValueAnimator field, and each phase replaces it. Values start from initDefaults and may be
 * overridden once by XML attributes in the constructor.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

public class MaterialTextView extends TextView {

    private static final int defaultShadowColor = Color.parseColor("#C3C3C3");
    private static final int defaultMaterialColor = Color.parseColor("#616161");
    private static final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Static, so the debug attribute read by whichever instance last parsed attributes controls
     * logging for every instance.
     */
    private static boolean debug = true;

    public MaterialTextView(Context context) {
        super(context);
        this.initView(context, null, 0);
    }

    public MaterialTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, attrs, defStyle);
    }

    public MaterialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    private Context context;

    private int shadowColor;
    /**
     * Peak shadow alpha handed to Paint.setAlpha; default 150.
     */
    float shadowAlpha;
    /**
     * Fraction of the grow animation at which the shadow reaches full alpha; with 0.2, f=0.1 gives
     * 0.1/0.2*150 = 75.
     */
    private float shadowFactor;
    private boolean shadowEnabled;
    /**
     * Used both as the camera z-translation for the shadow and to enlarge the shadow radius by
     * 4*elevation.
     */
    private float elevation;
    private int materialColor;
    private int materialStartAlpha;
    int materialEndAlpha;

    private int pressDuration, upDuration, fadeOutDuration;
    private Interpolator pressInterpolator, upInterpolator, fadeOutInterpolator;

    /**
     * Holds whichever phase (press, up or fade-out) is current; each start replaces it, so
     * isRunning checks only see the latest phase.
     */
    private ValueAnimator animator;

    private PointF center;
    private PointF currentCenter;
    private float currentRadius;
    /**
     * Half the view diagonal, so a circle at the view center reaches every corner.
     */
    private float targetRadius;
    private float shadowRadius;
    private float startFraction;
    /**
     * Per-frame alphas written by the animator listeners and read by dispatchDraw.
     */
    int currentMaterialAlpha, currentShadowAlpha;
    private Paint paint;
    private Camera camera;
    AnimationEndListener listener;
    /**
     * Gates drawing in dispatchDraw; set on press and cleared only when the fade-out ends.
     */
    boolean running;

    /**
     * View-local coordinates of the last ACTION_DOWN, where the ripple starts.
     */
    private PointF touchPoint;

    private RectF bounds;

    /**
     * True from ACTION_DOWN until the first up, cancel or move outside; it makes startUpAnimation
     * run once per press and stops the fade-out and pulse when a new press has begun.
     */
    private boolean pressed;

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Defaults must be set first so attributes present in XML can override them and objects
        // exist before any touch or draw.
        this.initDefaults();
        this.readAttributes(attrs);
    }
    
    /**
     * Drives the ripple phases, then always passes the event to TextView so normal click handling
     * and the return value are unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) 
    { 
    	switch(event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN: 
				touchPoint.set(event.getX(), event.getY());
				// prepareRipple sets pressed before startPressAnimation ends the old animator;
				// that end fires the old up listener, whose fade-out then returns early because
				// pressed is already true.
				prepareRipple(MaterialTextView.this);
				startPressAnimation(MaterialTextView.this);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				startUpAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				// Once this fires, pressed is false, so further moves outside do nothing until the
				// next press.
				if(!isPointInside(event.getX(),event.getY())){
					startUpAnimation();
				}
				break;
		}
    	return super.dispatchTouchEvent(event);
    }
    
    /**
     * Event coordinates are local, so the point is tested against 0..width and 0..height, edges
     * included.
     */
    private boolean isPointInside(float x,float y){
    	float left = this.getLeft();
    	float right = this.getRight();
    	float top = this.getTop();
    	float bottom = this.getBottom();
    	return x>=0 && x<=right-left &&
    			y>=0 && y<=bottom-top;
    }

    private void startUpAnimation() {
    	
		if (pressed) 
		{
			logDebug("startMaterialUpAnimation");
			pressed = false;

			// A press animator that already finished leaves the fraction at 1, so the up phase has
			// nothing left to grow.
			startFraction = 1;

			if (animator != null && animator.isRunning()) {
				// Read before end(), since ending moves the animation to its final fraction;
				// releasing at 0.3 animates 0.3 to 1 over the full upDuration.
				startFraction = animator.getAnimatedFraction();
				animator.end();
			}

			animator = ValueAnimator.ofFloat(startFraction, 1);

			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					updateFrame(animation);
				}
			});
			
			animator.addListener(new AnimatorListenerAdapter() 
			{
				@Override
				public void onAnimationEnd(Animator animation) 
				{
					// Fade-out and the optional pulse are chained here, so they run only after the
					// up phase ends.
					startFadeoutAnimation();
					if(repeat)
					{
						playPulseAnimation();
					}
				}
			});
			animator.setDuration(upDuration).setInterpolator(upInterpolator);
			animator.start();
		}
    }
    
    boolean repeat;
    /**
     * Scales the view to 1.1 and its alpha to 0.5 and back over 500 ms; skipped if a new press has
     * started.
     */
    final void playPulseAnimation()
    {
    	if (!pressed) 
    	{
	    	ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(MaterialTextView.this, 
	    			PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f),
	    			PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f), 
	    			PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f, 1.0f)).setDuration(500);
	        pulseAnimator.setInterpolator(new DecelerateInterpolator());
	    	pulseAnimator.start();
    	}
    }
    
    /**
     * Animates f from 1 to 0, scaling shadowAlpha and materialEndAlpha; with defaults, f=0.5 draws
     * both at 75.
     */
    final void startFadeoutAnimation() {
    	if (pressed) {
			return;
		}
    	logDebug("startMaterialFadeoutAnimation");
        animator = ValueAnimator.ofFloat(1, 0);
        
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) (animation).getAnimatedValue();
				currentShadowAlpha = (int) (shadowAlpha * f);
				currentMaterialAlpha = (int) (materialEndAlpha * f);
				invalidate();
			}
		});
        
		animator.addListener(new AnimatorListenerAdapter() 
		{
			@Override
			public void onAnimationEnd(Animator animation) 
			{
				// Clearing running makes the next draw skip the ripple entirely, and the
				// invalidate forces that draw.
				running = false;
				logDebug("all animation stoped");
				invalidate();
				if(listener!=null)
				{
					listener.onAnimationFinished();
				}
			}
		});
        animator.setDuration(fadeOutDuration).setInterpolator(fadeOutInterpolator);
        animator.start();
    }
    
    /**
     * Bounds are local (0,0,width,height); for a 300x400 view the diagonal is 500, so targetRadius
     * is 250 and, with elevation 100, shadowRadius is 650.
     */
    private void prepareRipple(View target) 
    {
        float left = target.getLeft();
        float right = target.getRight();
        float top = target.getTop();
        float bottom = target.getBottom();
        bounds.set(0, 0, right - left, bottom - top);
        center.set(bounds.centerX(), bounds.centerY());

        pressed = true;
        targetRadius = (float) computeDistance(target.getWidth(), target.getHeight()) / 2;
        shadowRadius = targetRadius + 4 * elevation;
        running = true;
        logDebug("left=" + left + ", right=" + right + ", top=" + top + ", bottom="
                + bottom + ", mTargetRadius=" + targetRadius);
        logDebug("mTargetRadius=" + targetRadius 
        		+ ", mElevation=" + elevation 
        		+ ", mShadowRadius=" + shadowRadius);
    }

    private void startPressAnimation(View target) {
        logDebug("startMaterialAnimation");
        // Ending a running fade-out fires its end listener, which clears running; it is set back
        // so the new press still draws.
        if (animator != null && animator.isRunning()) {
            animator.end();
            running = true;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				updateFrame(animation);
			}
		});
        animator.setDuration(pressDuration).setInterpolator(pressInterpolator);
        animator.start();
    }
    
    /**
     * Interpolates the center from touchPoint (f=0) to the view center (f=1): touching (0,0) in a
     * 300x400 view gives (75,100) and radius 125 at f=0.5, with material alpha 250 + (150-250)*0.5
     * = 200.
     */
    private void updateFrame(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        float tmpX = (center.x - touchPoint.x) * f;
        float tmpY = (center.y - touchPoint.y) * f;
        currentRadius = targetRadius * f;
        currentCenter.set(tmpX + touchPoint.x, tmpY + touchPoint.y);
        currentMaterialAlpha = (int) (materialStartAlpha + (materialEndAlpha - materialStartAlpha) * f);
        // Shadow alpha ramps linearly up to shadowFactor, then stays at shadowAlpha.
        float tmpf = f >= shadowFactor ? 1 : (f / shadowFactor);
        currentShadowAlpha = (int) (tmpf * shadowAlpha);
        invalidate();
    }

    /**
     * Euclidean length of the w by h diagonal.
     */
    private double computeDistance(float w, float h) {
        return Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the TextView content, so the ripple overlays the text.
        super.dispatchDraw(canvas);

        if (running) {
        	
            canvas.save();
            // Keeps the ripple and the larger shadow inside the view.
            canvas.clipRect(bounds);

            if (shadowEnabled) 
            {
            	// Nested save so the camera matrix applies only to the shadow, not to the material
            	// circle.
            	canvas.save();
            	Matrix transformMatrix = new Matrix();
	            camera.save();
	            
	            // Camera matrices project around the origin, so the pre and post translations
	            // below move the pivot to the ripple center.
	            camera.translate(0, 0, elevation);
	            camera.getMatrix(transformMatrix);
	            camera.restore();
	            
	            transformMatrix.preTranslate(-center.x, -center.y);
	            transformMatrix.postTranslate(center.x, center.y);
	            
	            canvas.concat(transformMatrix);
	            
                paint.setColor(shadowColor);
                paint.setAlpha(currentShadowAlpha);
                canvas.drawCircle(center.x, center.y, shadowRadius, paint);
                
                canvas.restore();
            }

            paint.setColor(materialColor);
            paint.setAlpha(currentMaterialAlpha);
            // Uses the animated center and radius, unlike the shadow, which stays at the view
            // center with a fixed radius.
            canvas.drawCircle(currentCenter.x, currentCenter.y, currentRadius, paint);
            canvas.restore();
        }
    }

    private void initDefaults() {

        shadowColor = defaultShadowColor;
        shadowAlpha = 150;
        shadowFactor = 0.2f;
        shadowEnabled = true;
        elevation = 100;

        materialColor = defaultMaterialColor;
        materialStartAlpha = 250;
        materialEndAlpha = 150;

        pressDuration = 2000;
        upDuration = 800;
        fadeOutDuration = 500;

        pressInterpolator = defaultInterpolator;
        upInterpolator = defaultInterpolator;
        fadeOutInterpolator = defaultInterpolator;

        camera = new Camera();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        center = new PointF();
        currentCenter = new PointF();
        bounds = new RectF();
        touchPoint = new PointF();
        
        running = false;
    }

    /**
     * With no attributes (code-only constructor) every default stays; the loop only visits
     * attributes actually present, so unset ones also keep their defaults.
     */
    private void readAttributes(AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Material);
        // Read before the loop and outside it, so debug logging inside the loop already reflects
        // this view's setting.
        debug = array.getBoolean(R.styleable.Material_debug, false);
        Log.i("MeterialTextView", "init Material set debug=" + debug);
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.getIndexCount(); i++) {

            int index = array.getIndex(i);
            if (index == R.styleable.Material_shadowColor) 
            {
            	shadowColor = array.getColor(
            		R.styleable.Material_shadowColor, defaultShadowColor);
                logDebug("init Material set shadowColor=" + shadowColor);
            } 
            else if (index == R.styleable.Material_shadowAlpha) 
            {
                shadowAlpha = array.getInt(R.styleable.Material_shadowAlpha, 150);
                logDebug("init Material set shadowAlpha=" + shadowAlpha);
            } 
            else if (index == R.styleable.Material_shadowFactor) 
            {
                shadowFactor = array.getFloat(R.styleable.Material_shadowFactor, 0.2f);
                logDebug("init Material set shadowFactor=" + shadowFactor);
            } 
            else if (index == R.styleable.Material_shadowEnabled) 
            {
                shadowEnabled = array.getBoolean(R.styleable.Material_shadowEnabled, true);
                logDebug("init Material set shadowSwitch=" + shadowEnabled);
            } 
            else if (index == R.styleable.Material_shadowElevation) 
            {
                elevation = array.getFloat(R.styleable.Material_shadowElevation, 100);
                logDebug("init Material set shadowElevation=" + elevation);
            } 
            else if (index == R.styleable.Material_materialColor) 
            {
                materialColor = array.getColor(R.styleable.Material_materialColor, 
                		defaultMaterialColor);
                logDebug("init Material set materialColor=" + materialColor);
            } 
            else if (index == R.styleable.Material_materialStartAlpha) 
            {
                materialStartAlpha = array.getInt(R.styleable.Material_materialStartAlpha, 250);
                logDebug("init Material set materialStartAlpha=" + materialStartAlpha);
            } 
            else if (index == R.styleable.Material_materialEndAlpha) 
            {
                materialEndAlpha = array.getInt(R.styleable.Material_materialEndAlpha, 150);
                logDebug("init Material set materialEndAlpha=" + materialEndAlpha);
            } 
            else if (index == R.styleable.Material_pressDuration) 
            {
                pressDuration = array.getInt(R.styleable.Material_pressDuration, 2000);
                logDebug("init Material set pressDuration=" + pressDuration);
            } 
            else if (index == R.styleable.Material_upDuration) 
            {
                upDuration = array.getInt(R.styleable.Material_upDuration, 800);
                logDebug("init Material set upDuration=" + upDuration);
            } 
            else if (index == R.styleable.Material_fadeOutDuration) 
            {
                fadeOutDuration = array.getInt(R.styleable.Material_fadeOutDuration, 500);
                logDebug("init Material set fadeOutDuration=" + fadeOutDuration);
            } 
            else if (index == R.styleable.Material_pressInterpolator)
            {
                String pressInterpolatorString = 
    					array.getString(R.styleable.Material_pressInterpolator);
                pressInterpolator = createInterpolator(pressInterpolatorString);
                logDebug("init Material set pressInterpolator=" + pressInterpolatorString);
            } 
            else if (index == R.styleable.Material_upInterpolator) 
            {
                String upInterpolatorString = 
                		array.getString(R.styleable.Material_upInterpolator);
                upInterpolator = createInterpolator(upInterpolatorString);
                logDebug("init Material set upInterpolator=" + upInterpolatorString);
            } 
            else if (index == R.styleable.Material_fadeOutInterpolator) 
            {
                String fadeOutInterpolatorString = 
                		array.getString(R.styleable.Material_fadeOutInterpolator);
                fadeOutInterpolator = createInterpolator(fadeOutInterpolatorString);
                logDebug("init Material set fadeOutInterpolator=" + fadeOutInterpolatorString);
            }
            else if(index == R.styleable.Material_repeatUpAnimation)
            {
            	// Stays false (the field default) unless set here.
            	repeat = array.getBoolean(R.styleable.Material_repeatUpAnimation,false);
            }
        }

        // Returns the TypedArray to the framework pool; it must not be used after this.
        array.recycle();
    }

    /**
     * Expects a fully qualified Interpolator class with a public no-argument constructor; any
     * failure, including a null name, an unknown class or a wrong type, prints the stack trace and
     * keeps the default.
     */
    private Interpolator createInterpolator(String interpolatorClazz) {

        Interpolator interpolator = defaultInterpolator;

        try {

            Class<?> clazz = Class.forName(interpolatorClazz);
            interpolator = (Interpolator) clazz.newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return interpolator;
    }

    private void logDebug(String msg) {
        if (debug) {
            Log.i("MeterialTextView", msg);
        }
    }
}
