/*
 * An ImageView that draws a touch ripple over its image: a filled circle grows from the touch
 * point toward the view center, with a larger shadow circle behind it. A press runs
 * prepareMaterial to set up the geometry, then a 0 to 1 value animation. Release, cancel, or
 * dragging outside the view runs that animation on to 1. A fade-out then scales both alphas down
 * to zero, and an optional scale-and-alpha bounce can follow. All phases share the single animator
 * field, so starting one ends the previous one, and the pressed flag tells end listeners whether a
 * new press has begun.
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
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class MaterialImageView extends ImageView {
    /**
     * Fallback colors, used by initDefaults and as the default values when the XML attributes are
     * read.
     */
    private static final int defaultShadowColor = Color.parseColor("#C3C3C3");
    private static final int defaultMaterialColor = Color.parseColor("#616161");
    /**
     * One interpolator instance is shared by every view. It is the default for all three phases
     * and the fallback when a named interpolator cannot be created.
     */
    private static final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Static, so the debug attribute read by any instance switches logging for all instances. It
     * stays true until a view inflated with attributes sets it.
     */
    private static boolean debug = true;

    private int shadowColor;
    /**
     * Peak shadow alpha as passed to Paint.setAlpha. shadowAlphaCurrent is the value actually
     * drawn in the current frame.
     */
    float shadowAlpha;
    int shadowAlphaCurrent;
    /**
     * Fraction of the grow animation at which the shadow reaches full alpha. Before that point its
     * alpha ramps up linearly.
     */
    private float shadowFactor;
    private boolean shadowEnabled;
    /**
     * Z distance handed to Camera for the shadow. It is also added, times four, to the shadow
     * radius.
     */
    private float shadowElevation;
    private float shadowRadius;

    private int materialColor;
    /**
     * The material alpha moves from materialStartAlpha at fraction 0 to materialEndAlpha at
     * fraction 1. The fade-out then scales it from materialEndAlpha down to 0.
     */
    private int materialStartAlpha;
    int materialAlpha;
    int materialEndAlpha;
    private float materialRadius;

    private int pressDuration; //按下动画时间
    private int upDuration;    //松开动画时间
    private int fadeOutDuration; //渐隐动画时间
    private Interpolator pressInterpolator;
    private Interpolator upInterpolator;
    private Interpolator fadeOutInterpolator;
    /**
     * Holds whichever of the press, up and fade-out animations is current. Each start method
     * replaces it.
     */
    private ValueAnimator animator;
    /**
     * Gates drawing in dispatchDraw. It is set on press and cleared only when the fade-out ends.
     */
    boolean animating;

    private Context context;
    private Camera camera;
    private PointF centerPoint;
    private Paint paint;
    private RectF bounds;
    private PointF touchPoint;
    /**
     * Half the view's diagonal, which is the distance from the center to a corner. A circle of
     * this radius at the center covers the whole view.
     */
    private float targetRadius;
    /**
     * When set from XML, the bounce animation runs after the up animation ends.
     */
    boolean repeatUpAnimation;
    ActionCallback animationListener;
    private PointF materialCenter;
    /**
     * Where the up animation resumes from. It is the press animation's progress at release, or 1
     * if that animation had already finished.
     */
    private float startFraction;
    /**
     * True from a press until the up animation starts. The bounce and fade-out starters check it,
     * so a new press skips them.
     */
    private boolean pressed; //是否被点击过
    private boolean touchEnabled = true; //是否开启属性动画效果

    /**
     * MaterialImageView 构造函数
     */
    public MaterialImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * MaterialImageView 构造函数
     */
    public MaterialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * MaterialImageView 构造函数
     */
    public MaterialImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Stored for readAttributes, which needs it to obtain styled attributes. Defaults are set
        // first, so attributes only override what they name.
        this.context = context;
        // Set up the default values
        initDefaults();

        // Initialize the view attributes
        readAttributes(attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchEnabled) {
            switch (event.getAction()) {
                // 按下事件
                case MotionEvent.ACTION_DOWN:
                    // Event coordinates are relative to this view, matching the zero-based bounds
                    // built in prepareMaterial.
                    touchPoint.set(event.getX(), event.getY());
                    // prepareMaterial must run before startMaterial because it sets pressed to
                    // true. Then, when startMaterial ends a running up animator, that animator's
                    // end listener finds pressed set and skips the fade-out and bounce.
                    prepareMaterial(this);
                    startMaterial(this);
                    break;
                // 弹起事件
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startUpAnimation();
                    break;
                // 滑动事件
                case MotionEvent.ACTION_MOVE:
                    // A drag that leaves the view releases the ripple early. Later MOVE or UP
                    // events do nothing more, because startUpAnimation checks pressed.
                    if (!isPointInside(event.getX(), event.getY())) {
                        startUpAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
        // The ripple never consumes the event, so normal click handling still runs.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断是否在边界内
     */
    private boolean isPointInside(float x, float y) {
        float left = getLeft();
        float right = getRight();
        float top = getTop();
        float bottom = getBottom();
        // Compares local coordinates against the width and height taken from the layout edges. A
        // point exactly on an edge counts as inside.
        return (x >= 0) && (x <= (right - left)) && (y >= 0) && (y <= (bottom - top));
    }

    /**
     * 开始执行Up动画
     */
    private void startUpAnimation() {
        // Only the first release after a press acts. pressed is cleared at once, so later MOVE, UP
        // or CANCEL events are ignored.
        if (this.pressed) {
            log("startMaterialUpAnimation");
            this.pressed = false;
            this.startFraction = 1.0f;
            if (animator != null && animator.isRunning()) {
                this.startFraction = animator.getAnimatedFraction();
                animator.end();
            }
            // Example: released at fraction 0.4 of the press, the ripple continues from 0.4 to 1
            // over upDuration instead of restarting from 0.
            animator = ValueAnimator.ofFloat(this.startFraction, 1.f);
            animator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    onMaterialAnimationUpdate(valueAnimator);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // The fade-out is started before the bounce. Both return early if a new press
                    // has set pressed in the meantime.
                    startFadeOutAnimation();
                    //执行点击按钮后的弹跳动画
                    if (repeatUpAnimation) {
                        startBounceAnimation();
                    }
                }
            });
            animator.setDuration(this.upDuration).setInterpolator(this.upInterpolator);
            animator.start();
        }
    }

    /**
     * 点击按钮弹跳动画
     */
    final void startBounceAnimation() {
        // Skipped if the user pressed again while the up animation was running.
        if (this.pressed) {
            return;
        }
        // Scales the view up 10% and dims it to half alpha at the midpoint, then returns both to 1
        // over 500 ms. This animates the view's own properties, not the drawn circles.
        ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(MaterialImageView.this,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f, 1.0f)).setDuration(500);
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        bounceAnimator.start();
    }

    /**
     * 开启渐隐动画
     */
    final void startFadeOutAnimation() {
        if (this.pressed) {
            return;
        }
        log("startMaterialFadeoutAnimation");

        // Animates a multiplier from 1 to 0. The shadow alpha goes from shadowAlpha and the
        // material alpha from materialEndAlpha, the values the up animation finished on, down to
        // 0.
        animator = ValueAnimator.ofFloat(1.f, 0.f);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                shadowAlphaCurrent = (int) (shadowAlpha * value);
                materialAlpha = (int) (materialEndAlpha * value);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // Clearing animating is what stops dispatchDraw from drawing the circles. The
                // callback is notified only after that.
                animating = false;
                log("all animation stoped");
                invalidate();
                if (animationListener != null) {
                    animationListener.onAction();
                }
            }
        });
        animator.setDuration(fadeOutDuration).setInterpolator(fadeOutInterpolator);
        animator.start();
    }

    private void prepareMaterial(View view) {
        float left = view.getLeft();
        float right = view.getRight();
        float top = view.getTop();
        float bottom = view.getBottom();

        // bounds is in local coordinates, from (0,0) to (width,height). It serves both as the clip
        // and as the source of the center point.
        this.bounds.set(0, 0, right - left, bottom - top);
        this.centerPoint.set(this.bounds.centerX(), this.bounds.centerY());
        this.pressed = true;
        //计算到任意一个顶点的距离是最大距离
        this.targetRadius = (float) (distance(view.getWidth(), view.getHeight()) / 2);
        // With the default elevation of 100, this adds 400 px. The shadow circle then extends well
        // past the view and is cut off by the clip in dispatchDraw.
        this.shadowRadius = this.targetRadius + 4 * this.shadowElevation;
        this.animating = true;

        log("left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + ", mTargetRadius=" + targetRadius);
        log("mTargetRadius=" + this.targetRadius + ", mElevation=" + this.shadowElevation + ", mShadowRadius=" + this.shadowRadius);
    }

    //开启动画
    private void startMaterial(final View view) {
        log("startMaterialAnimation");

        // Ends the previous ripple's animator so that two animators never update the same fields
        // at once.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.end();
            // Ending a running fade-out fires its end listener, which clears animating and calls
            // the callback. This line turns drawing back on for the new ripple.
            this.animating = true;
        }
        this.animator = ValueAnimator.ofFloat(0.f, 1.f);
        this.animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                onMaterialAnimationUpdate(valueAnimator);
            }
        });
        this.animator.setDuration(this.pressDuration).setInterpolator(this.pressInterpolator);
        this.animator.start();
    }

    private void onMaterialAnimationUpdate(ValueAnimator animator) {
        // fraction runs from 0 to 1 during the press and from startFraction to 1 during the up
        // phase.
        float fraction = ((Float) animator.getAnimatedValue()).floatValue();
        // The circle center moves linearly from the touch point at fraction 0 to the view center
        // at fraction 1. Over the same range its radius grows to targetRadius.
        float translationX = fraction * (this.centerPoint.x - this.touchPoint.x);
        float translationY = fraction * (this.centerPoint.y - this.touchPoint.y);
        this.materialRadius = this.targetRadius * fraction;
        this.materialCenter.set(translationX + this.touchPoint.x, translationY + this.touchPoint.y);
        // Example with the defaults: fraction 0.5 gives 250 + (150 − 250) × 0.5 = 200.
        this.materialAlpha = (int) (this.materialStartAlpha + (this.materialEndAlpha - this.materialStartAlpha) * fraction);
        // Example with shadowFactor 0.2 and shadowAlpha 150: fraction 0.1 gives 150 × 0.5 = 75,
        // and any fraction from 0.2 up gives 150.
        this.shadowAlphaCurrent = (int) (this.shadowAlpha * (fraction >= this.shadowFactor ? 1.0f : fraction / this.shadowFactor));
        invalidate();
    }

    private double distance(float x, float y) {
        return Math.sqrt(Math.pow(x, 2.0d) + Math.pow(y, 2.0d));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the image first, so the circles are painted on top of it.
        super.dispatchDraw(canvas);
        if (animating) {
            canvas.save();
            // Keeps both circles inside the view bounds.
            canvas.clipRect(this.bounds);
            // draw shadow
            if (this.shadowEnabled) {
                canvas.save();
                Matrix m = new Matrix();
                this.camera.save();
                // The camera matrix applies the z offset as a perspective projection. Translating
                // by minus the center before and plus the center after makes it act about the view
                // center rather than the origin.
                this.camera.translate(0, 0, this.shadowElevation);
                this.camera.getMatrix(m);
                this.camera.restore();
                m.preTranslate(-this.centerPoint.x, -this.centerPoint.y);
                m.postTranslate(this.centerPoint.x, this.centerPoint.y);
                canvas.concat(m);
                this.paint.setColor(this.shadowColor);
                this.paint.setAlpha(this.shadowAlphaCurrent);
                // The shadow is always centered on the view, unlike the material circle, which
                // follows materialCenter.
                canvas.drawCircle(this.centerPoint.x, this.centerPoint.y, this.shadowRadius, this.paint);
                canvas.restore();
            }
            // draw material
            this.paint.setColor(this.materialColor);
            // setAlpha must follow setColor, because setColor replaces the paint's alpha with the
            // color's own.
            this.paint.setAlpha(this.materialAlpha);
            canvas.drawCircle(this.materialCenter.x, this.materialCenter.y, this.materialRadius, this.paint);
            canvas.restore();
        }
    }

    /**
     * 初始化默认参数
     */
    private void initDefaults() {
        shadowColor = defaultShadowColor;
        shadowAlpha = 150.0f;
        shadowFactor = 0.2f;
        shadowEnabled = true;
        shadowElevation = 100.0f;

        materialColor = defaultMaterialColor;
        materialStartAlpha = 250;
        materialEndAlpha = 150;

        // Durations are in milliseconds. A tap shorter than pressDuration hands off partway
        // through, and the up animation finishes from the current fraction.
        pressDuration = 2000;
        upDuration = 800;
        fadeOutDuration = 500;
        pressInterpolator = defaultInterpolator;
        upInterpolator = defaultInterpolator;
        fadeOutInterpolator = defaultInterpolator;

        // The camera, paint, points and rect are allocated once here and reused for every frame
        // and every press.
        camera = new Camera();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        centerPoint = new PointF();
        materialCenter = new PointF();
        bounds = new RectF();
        touchPoint = new PointF();
        animating = false;
    }

    /**
     * 初始化属性
     */
    private void readAttributes(AttributeSet attrs) {
        String interpolator;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.Material);

            // debug is read outside the loop and written to the static field, so it affects every
            // instance.
            debug = a.getBoolean(
                    R.styleable.Material_debug, false);
            Log.i("MeterialTextView", "init Material set debug=" + debug);

            if (a != null) {

                // Only attributes actually present in the XML are visited, so anything not set
                // keeps its initDefaults value.
                for (int i = 0; i < a.getIndexCount(); i++) {
                    int attr = a.getIndex(i);

                    switch (attr) {
                        case R.styleable.Material_shadowColor:
                            shadowColor = a.getColor(attr,
                                    defaultShadowColor);
                            log("init Material set shadowColor=" + shadowColor);
                            break;
                        case R.styleable.Material_shadowAlpha:
                            // Read as an int and stored in a float field.
                            shadowAlpha = a.getInt(attr, 150);
                            log("init Material set shadowAlpha=" + shadowAlpha);
                            break;
                        case R.styleable.Material_shadowFactor:
                            shadowFactor = a.getFloat(attr, 0.2f);
                            log("init Material set shadowFactor=" + shadowFactor);
                            break;
                        case R.styleable.Material_shadowEnabled:
                            shadowEnabled = a.getBoolean(attr, true);
                            log("init Material set shadowSwitch=" + shadowEnabled);
                            break;
                        case R.styleable.Material_shadowElevation:
                            shadowElevation = a.getFloat(attr, 100.0f);
                            log("init Material set shadowElevation=" + shadowElevation);
                            break;
                        case R.styleable.Material_materialColor:
                            materialColor = a.getColor(attr,
                                    defaultMaterialColor);
                            log("init Material set materialColor=" + materialColor);
                            break;
                        case R.styleable.Material_materialStartAlpha:
                            materialStartAlpha = a.getInt(attr, 250);
                            log("init Material set materialStartAlpha=" + materialStartAlpha);
                            break;
                        case R.styleable.Material_materialEndAlpha:
                            materialEndAlpha = a.getInt(attr, 150);
                            log("init Material set materialEndAlpha=" + materialEndAlpha);
                            break;
                        case R.styleable.Material_pressDuration:
                            pressDuration = a.getInt(attr, 2000);
                            log("init Material set pressDuration=" + pressDuration);
                            break;
                        case R.styleable.Material_upDuration:
                            upDuration = a.getInt(attr, 800);
                            log("init Material set upDuration=" + upDuration);
                            break;
                        case R.styleable.Material_fadeOutDuration:
                            fadeOutDuration = a.getInt(attr, 500);
                            log("init Material set fadeOutDuration=" + fadeOutDuration);
                            break;
                        case R.styleable.Material_pressInterpolator:
                            interpolator = a.getString(attr);
                            pressInterpolator = createInterpolator(interpolator);
                            log("init Material set pressInterpolator=" + interpolator);
                            break;
                        case R.styleable.Material_upInterpolator:
                            interpolator = a.getString(attr);
                            upInterpolator = createInterpolator(interpolator);
                            log("init Material set upInterpolator=" + interpolator);
                            break;
                        case R.styleable.Material_fadeOutInterpolator:
                            interpolator = a.getString(attr);
                            fadeOutInterpolator = createInterpolator(interpolator);
                            log("init Material set fadeOutInterpolator=" + interpolator);
                            break;
                        case R.styleable.Material_repeatUpAnimation:
                            repeatUpAnimation = a.getBoolean(attr, false);
                            break;
                    }
                }
                // Returns the TypedArray to the framework for reuse. It must not be touched after
                // this call.
                a.recycle();
            }
        }
    }

    /**
     * 创建自定义Interpolator
     *
     * @param interpolator Interpolator对象的类名
     */
    private Interpolator createInterpolator(String interpolator) {
        Interpolator obj = null;

        try {
            // Expects a fully qualified class name whose class has a public no-argument
            // constructor.
            Class<?> clazz = Class.forName(interpolator);
            obj = (Interpolator) clazz.newInstance();
        } catch (Exception e) {
            obj = defaultInterpolator;
            e.printStackTrace();
        }

        return obj;
    }

    private void log(String message) {
        // Uses the static debug flag, so all instances log or stay silent together.
        if (debug) {
            Log.i("MeterialTextView", message);
        }
    }
}
