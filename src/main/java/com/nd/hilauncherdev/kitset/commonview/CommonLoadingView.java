/*
 * Draws a ring-shaped loading indicator: a row of colored balls moved along a circle by a
 * nineoldandroids ValueAnimator, with optional percentage text centered inside the circle.
 * Construction applies defaults and then XML attributes. The first layout with a changed size
 * computes the circle center, places the balls, resolves their colors, marks the view ready and
 * starts animating. With no docking points, startRotation spins the balls continuously; otherwise
 * animateDocking sweeps them from one docking angle to the next and chains itself when each sweep
 * ends. The shouldAnimate flag, shared by start, stop, layout and the end listener, decides
 * whether motion begins or continues.
 */
package com.nd.hilauncherdev.kitset.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 可指定球数、球之间的距离、小球轨迹、停靠点、停靠时间、停靠点停靠速度、颜色、大小的Loading View
 */
public class CommonLoadingView extends View {
	
	/**
	 * Gates both log helpers; while true, every parsed attribute and every parse error is written
	 * to the log.
	 */
	private static boolean debug = true;
	
	/** 小球颜色（逗号分隔的多个色值) **/
	private String ballColors;
	/** 小球个数 **/
	int ballTotal;
	/** 小球的位置信息数组 **/
	PointF[] ballPositions;
	/** 小球半径 **/
	private float ballRadius;

	/** 停靠点总数（必须大于等于0) **/
	private int dockingPointTotal;
	/** 停靠点数组，其值为路径圆周上的角度值，3点钟方向为0度，沿顺时针增大（只取前dockingPointTotal个值) **/
	float[] dockingPoints;
	/** 各个停靠点的停靠时长 **/
	private int[] dockDurations;
	/** 旋转方向，1为顺时针，-1为逆时针  **/
	int direction;
	
	/** 路径圆形半径 **/
	private float pathCircleRadius;
	/** 路径圆心位置因子，x,y为相对自身宽高的比例，0.5表示居中 **/
	private PointF pathCircleCenterFactor;
	
	/** 小球轨迹的弧度（角度制） **/
	float radian;
	
	/** 第一次进入停靠点的角度 **/
	float firstDockAngle;
	/** 开始状态 **/
	String startStatus;
	/** 循环一周期的时间长度（paging mode 无效） **/
	private int loopDuration;
	
	/** 每个小球的色值（对应每个小球，个数必须保持和ballTotal一致 **/
	private int [] ballColorValues;
	/** 是否预处理完成标识符 **/
	private boolean ready;
	/** 是否应该播放动画 **/
	private boolean shouldAnimate = true;
	
	/** 动画帧值对应的插值器 **/
	private Interpolator interpolator;
	/** 静止的进度值 **/
	private String progressRate;
	

	/** 动画插值器 **/
	private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	/** 匀速插值器 **/
	private static final Interpolator linearInterpolator = new LinearInterpolator();
	/** Paint **/
	private Paint paint;
	/** 中心点信息 **/
	private PointF center;
	/** 动画Animator **/
	private ValueAnimator animator;
	/** Context **/
	private Context context;
	
	/** 进度值文字颜色 **/
	private int textColor;
	/** 文字大小 **/
	private float textSize;
	/** 文字线条宽度 **/
	private float textStrokeWidth;

	/**
	 * All three constructors funnel into init, so defaults and attributes are applied the same way
	 * in each.
	 */
	public CommonLoadingView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CommonLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * 初始化CommonLoadingView
	 * @param context 上下文Context
	 * @param attrs AttributeSet实例 
	 * @param defStyleAttr 默认Style
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		this.context = context;
		this.ready = false;
		
		// Defaults come first so attributes absent from the XML keep them; parsing overwrites only
		// the values it finds.
		initDefaults();
		parseAttributes(attrs);
		
		// -1 means not configured: text size then follows the path radius and stroke is 5% of it,
		// e.g. a 100px radius gives 100px text with a 5px stroke. This runs after parsing so a
		// configured radius is used.
		if(textSize == -1) {
			textSize = pathCircleRadius;
		}
		if(textStrokeWidth == -1) {
			textStrokeWidth = textSize * 0.05f;
		}
	}

	/**
	 * 解析各项配置参数
	 * @param attrs 属性集合
	 */
	private void parseAttributes(AttributeSet attrs) {
		if (attrs == null){
			return;
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonLoadingView);

		int total = typedArray.getIndexCount();
		// Only attributes present in the XML are visited; each index is a position in the
		// CommonLoadingView styleable, matched against literal positions below.
		for (int i = 0; i < total; i++) {
			int index = typedArray.getIndex(i);
			
			if (index == 0) {//================》 设置小球颜色
				ballColors = typedArray.getString(0);
				logInfo("init CommonLoadingView set ballColor = " + ballColors);
				
			} else if (index == 1) {//========》 设置小球个数
				ballTotal = typedArray.getInt(1, 12);
				// Zero or negative counts fall back to 12 balls.
				ballTotal = ballTotal > 0 ? ballTotal : 12;
				logInfo("init CommonLoadingView set ballTotal = " + ballTotal);
			
			} else if (index == 2) {//======》 设置小球半径
				ballRadius = typedArray.getDimension(2, 5f);
				ballRadius = Math.abs(ballRadius);
				logInfo("init CommonLoadingView set ballRadius = " + ballRadius);
				
			} else if (index == 3) {//===》 计算以及设置静态停靠点数值
				// Positions 4, 5, 10 and 11 are read only inside this branch, so points,
				// durations, start status and interpolator take effect only when the docking-point
				// count attribute is present. Negative counts become 0.
				dockingPointTotal = typedArray.getInt(3, 0);
				dockingPointTotal = dockingPointTotal > 0 ? dockingPointTotal : 0;
				logInfo("init CommonLoadingView set dockingPointTotal = " + dockingPointTotal);
				
				dockingPoints = new float[dockingPointTotal];
				dockDurations = new int[dockingPointTotal];
				
				String dockingPointsStr = typedArray.getString(4);
				String dockingDurationsStr = typedArray.getString(5);
				
				logInfo("init CommonLoadingView set dockingPoints = " + dockingPointsStr);
				logInfo("init CommonLoadingView set dockDurations = " + dockingDurationsStr);
				
				String [] dockingPointsStrArray = null;
				if(dockingPointsStr != null) {
					dockingPointsStrArray = dockingPointsStr.split(",");
				} else {
					logError("在配置dockingPointTotal之后未找到dockPoints的相关配置，可能导致未知错误");
				}
				
				String [] dockingDurationsStrArray = null;
				if(dockingDurationsStr != null) {
					dockingDurationsStrArray = dockingDurationsStr.split(",");
				} else {
					logError("在配置dockingPointTotal之后未找到dockDurations的相关配置，可能导致未知错误");
				}
				
				// With no docking points the view rotates, and the first entry of each list is
				// reused: the point list gives the gathering angle, the duration list one full
				// turn. A missing list leaves its array null; that exception and any bad number
				// are caught, falling back to 90 degrees and 800 ms.
				if(dockingPointTotal == 0) {
					startStatus = typedArray.getString(10);
					// Any status other than BERTH or DISPERSE, in any case, becomes BERTH.
					if(startStatus == null || !(startStatus.equalsIgnoreCase("BERTH") || startStatus.equalsIgnoreCase("DISPERSE"))) {
						startStatus = "BERTH";	//默认为停靠
					}
					logInfo("init CommonLoadingView set startStatus = " + startStatus);
					
					try{
						firstDockAngle = Float.parseFloat(dockingPointsStrArray[0].trim());
					} catch(Exception e) {
						logError("当dockingPointTotal配置为0的时候，仍然需要对dockingPoints进行配置，其值表示第一次停靠点的角度");
						firstDockAngle = 90f; //默认90度
						
						e.printStackTrace();
					}
					
					try{
						loopDuration = Integer.parseInt(dockingDurationsStrArray[0].trim());
					} catch(Exception e) {
						logError("当dockingPointTotal配置为0的时候，仍然需要对dockingDurations进行配置，其值表示循环一周期的时长");
						loopDuration = 800; //默认800
						
						e.printStackTrace();
					}
				}
				
				// Each entry is parsed on its own; a missing or bad entry becomes angle 0 or 800
				// ms, and entries beyond the count are ignored.
				for(int j=0; j<dockingPointTotal; j++) {
					try{
						dockingPoints[j] = Float.parseFloat(dockingPointsStrArray[j].trim());
					} catch(Exception e) {
						logError("Error parameters for set dockingPoints, It may cause some unexpected problems!");
						dockingPoints[j] = 0;
						
						e.printStackTrace();
					}
					
					try{
						dockDurations[j] = Integer.parseInt(dockingDurationsStrArray[j].trim());
					} catch(Exception e) {
						logError("Error parameters for set dockingDurations, It may cause some unexpected problems!");
						dockDurations[j] = 800;
						
						e.printStackTrace();
					}
				}
				
				String interpolatorClassName = typedArray.getString(11);
				// Runs after dockingPointTotal is known, which createInterpolator uses to choose
				// its fallback.
				interpolator = createInterpolator(interpolatorClassName);
				logInfo("init CommonLoadingView set interpolator = " + interpolatorClassName);
				
			} else if (index == 6) {//========》 方向信息设置
				String directionValue = typedArray.getString(6);
				// Any value other than "anticlockwise", in any case, leaves the direction
				// clockwise.
				this.direction = 1;
				if(directionValue.equalsIgnoreCase("anticlockwise")) {
					this.direction = -1;
				}
				
				logInfo("init CommonLoadingView set direction = " + (this.direction == 1 ?"clockwise" : "anticlockwise") );
			} else if (index == 7) {//==》 设置圆形小球轨迹半径
				pathCircleRadius = typedArray.getDimension(7, 100);
				pathCircleRadius = Math.abs(pathCircleRadius);
				logInfo("init CommonLoadingView set pathCircleRadius = " + pathCircleRadius);
				
			} else if (index == 8) {//===》 设置路径圆心位置因子
				String pathCircleCenterFactorStr = typedArray.getString(8);
				
				try{
					// Both factors are parsed before set is called, so a malformed value leaves
					// the 0.5,0.5 default untouched.
					String [] pathCircleCenterFactorStrArray = pathCircleCenterFactorStr.split(",");
					pathCircleCenterFactor.set (Float.parseFloat(pathCircleCenterFactorStrArray[0].trim()), 
							Float.parseFloat(pathCircleCenterFactorStrArray[1].trim()));
					
				} catch(Exception e) {
					logError("Error parameters for set pathCicleCenterFactor, It may cause some unexpected problems!");
					
					e.printStackTrace();
				}
				logInfo("init CommonLoadingView set pathCicleCenterFactor = " + pathCircleCenterFactorStr);
				
			} else if (index == 9) {//===========》 设置弧度（角度制）
				radian = typedArray.getFloat(9, 270);
				logInfo("init CommonLoadingView set radian = " + radian);
				
			} else if (index == 12) {//=====》 设置静止时的进度
				int progress = typedArray.getInt(12, 0);
				
				// Clamped to 0..100, e.g. 150 is shown as "100". A non-null progressRate is what
				// makes dispatchDraw draw the text.
				if(progress > 100) {
					progress = 100;
				} else if(progress < 0) {
					progress = 0;
				}
				progressRate = Integer.toString(progress);
				logInfo("init CommonLoadingView set progressRate = " + progressRate);
				
			} else if (index == 13) {//=========》 设置静止时进度值的大小
				textSize = typedArray.getDimension(13, -1);
				logInfo("init CommonLoadingView set textSize = " + textSize);
				
			} else if (index == 14) {//========》 设置静止时进度值的颜色
				textColor = typedArray.getColor(14, Color.LTGRAY);
				logInfo("init CommonLoadingView set textColor = " + textColor);
				
			} else if (index == 15) {//==》 设置静止时进度值的线条宽度
				textStrokeWidth = typedArray.getDimension(15, -1);
				logInfo("init CommonLoadingView set textStrokeWidth = " + textStrokeWidth);
			}
		}

		typedArray.recycle();
	}
	
	/**
	 * 参数的一些初始化默认值
	 */
	private void initDefaults() {
		////////////////////小球相关参数/////////////
		ballTotal = 12;
		ballRadius = 5f;
		
		////////////////////停靠相关参数/////////////
		dockingPointTotal = 0;
		dockingPoints = new float[dockingPointTotal];
		dockDurations = new int[dockingPointTotal];
		
		////////////////////方向相关参数/////////////
		direction = 1;   //默认顺时针方向
		
		////////////////////路径相关参数/////////////
		// 路径半径与小球半径的dimen资源
		pathCircleRadius = getContext().getResources().getDimension(R.dimen.common_loading_view_path_circle_radius);
		// The dimension resource replaces the literal ball radius set above.
		ballRadius = getContext().getResources().getDimension(R.dimen.common_loading_view_ball_radius);
		pathCircleCenterFactor = new PointF(0.5f, 0.5f);
		
		////////////////////样式相关参数/////////////
		ballColors = "#FFFFFFFF,#E652FFFF,#D2FFFFFF,#BE52FFFF,#AAFFFFFF,#9652FFFF,#82FFFFFF,#6E52FFFF,#5AFFFFFF,#4652FFFF,#32FFFFFF,#1E52FFFF";
		
		paint = new Paint();
		
		////////////////////动画相关参数/////////////
		radian = 270f;
		loopDuration = 800;    //默认800毫秒
		firstDockAngle = 90f;  //默认90度
		startStatus = "DISPERSE"; //默认分散
		interpolator = accelerateDecelerateInterpolator;
		
		////////////////////进度值相关参数/////////////
		textColor = Color.LTGRAY;
		textSize = -1;
		textStrokeWidth = -1;
		
		///////////////////修正非停靠点的差值器///////////////////
		interpolator = linearInterpolator;
	}
	
	/**
	 * 进行翻页动画
	 * @param beginDockIndex 动画的开始停靠点
	 */
	protected void animateDocking(final int beginDockIndex) {
		// The next dock wraps to 0 after the last, so the sweep cycles through all points while
		// shouldAnimate holds. Needs dockingPointTotal of at least 1.
		final int endDockIndex = (beginDockIndex + 1) % dockingPointTotal;
		
		float targetDock = dockingPoints[endDockIndex];
		// The target moves by whole turns until it lies at least radian degrees past the start in
		// the travel direction. Example: points 90 and 270, radian 270, clockwise: 270 < 360, so
		// the target becomes 630.
		while (direction == 1 && targetDock < dockingPoints[beginDockIndex] + radian ) {
			targetDock += 360f;
		}
		while (direction == -1 && targetDock > dockingPoints[beginDockIndex] - radian ) {
			targetDock -= 360f;
		}
		final float targetAngle = targetDock;
		
		animator = ValueAnimator.ofFloat(0, 1f);
		animator.setDuration(dockDurations[beginDockIndex]).setInterpolator(interpolator);
		
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float v = (Float) animation.getAnimatedValue();
				// The lead ball travels radian degrees beyond the start-to-target gap so the last
				// ball, radian behind, also arrives. In the example range is 270 + 540 = 810, so
				// the lead goes from 90 to 900 and the last ball ends at 900 - 270 = 630.
				float range = radian + Math.abs( targetAngle - dockingPoints[beginDockIndex] );
				float leadAngle = dockingPoints[beginDockIndex] + ( v * ( range * direction ) );
				
				// Spacing between neighbouring balls, spreading them over radian degrees. Example:
				// 270 degrees across 12 balls gives about 24.5 degrees. A single ball needs no
				// spacing; its divisor is kept at 1.
				float offsetAngle = 1.0f * radian / Math.max(ballTotal - 1, 1);
				for (int i = 0; i < ballTotal; i++) {
					float d = leadAngle - direction * i * offsetAngle;
					
					//修正角度，使得小球位置限制在起始停靠点以及目标停靠点的弧度范围内
					if(direction == 1) {
						// Balls that have not left wait at the start, and arrived balls stack on
						// the target; in the example every ball sits at 630 when v reaches 1.
						if(d < dockingPoints[beginDockIndex]) {
							d = dockingPoints[beginDockIndex];
						} else if(d > targetAngle) {
							d = targetAngle;
						}
					} else if (direction == -1) {
						if(d > dockingPoints[beginDockIndex]) {
							d = dockingPoints[beginDockIndex];
						} else if(d < targetAngle) {
							d = targetAngle;
						}
					}
					
					ballPositions[i] = pointOnCircle(d);
				}
				
				invalidate();
			}
		});
		
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Chains the next sweep; after stopAnimation has cleared the flag, ending does not
				// restart anything.
				if (shouldAnimate) animateDocking(endDockIndex);
			}
		});
		animator.start();
	}
	
	/**
	 * 进行旋转动画
	 */
	protected void startRotation() {
		final float offsetAngle = 1.0f * radian / Math.max(ballTotal - 1, 1);
		
		animator = ValueAnimator.ofFloat(0, 1f);
		animator.setDuration(loopDuration).setInterpolator(interpolator);
		
		// Each repeat restarts v at 0, and the angle differs by exactly 360 degrees, so the spin
		// looks continuous.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float v = (Float) animation.getAnimatedValue();
				float initAngle = v * direction * 360f + firstDockAngle;
				
				float angle = 0f;
				float d = 0f;
				for (int i = 0; i < ballTotal; i++) {
					d = initAngle - direction * i * offsetAngle;
					angle = d;
					// In BERTH mode, balls that have not yet reached firstDockAngle wait there, so
					// the trail appears to unspool from one point.
					if(startStatus.equalsIgnoreCase("BERTH")) {
						//修正角度，使得小球位置限制在第一停靠点的开始弧度范围内
						if(direction == 1) {
							if(d < firstDockAngle) {
								angle = firstDockAngle;
							}
						} else if (direction == -1) {
							if(d > firstDockAngle) {
								angle = firstDockAngle;
							}
						}
					}
					ballPositions[i] = pointOnCircle(angle);
				}
				
				// angle and d still hold the last ball's values; once it is unclamped, BERTH ends
				// for good. With 12 balls and radian 270 the last ball trails 270 degrees, so the
				// switch happens at v of 0.75.
				if(angle == d && startStatus.equalsIgnoreCase("BERTH")) {
					//标记第一次用别的方式拟合的路径动画是否结束
					startStatus = "DISPERSE";
				}
				invalidate();
			}
		});
		animator.start();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 小球位置部分
		if (ballPositions != null) {
			for (int i = 0; i < ballPositions.length; i++) {
				PointF pointF = ballPositions[i];
				// ballColorValues is built in layoutBalls with the same length as ballPositions.
				paint.setColor(ballColorValues[i]);
				canvas.drawCircle(pointF.x, pointF.y, ballRadius, paint);
			}
		}
		
		// 静态进度值部分
		if (progressRate != null) {
			// r times sin 45 degrees; e.g. radius 100 gives about 70.7, a 141.4-wide box around
			// the center.
			float squareMaxLength   = (float) (pathCircleRadius * Math.sin(Math.PI/4)); //圆内切正方形边长的一半
			
			RectF rectF = new RectF();
			rectF.set(center.x - squareMaxLength, center.y - squareMaxLength, center.x + squareMaxLength, center.y + squareMaxLength);
			
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(textSize);
			textPaint.setStrokeWidth(textStrokeWidth);
			textPaint.setColor(textColor);
			
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textBoxHeight = fm.bottom - fm.top;
			float baseLineOffset = ( rectF.bottom - rectF.top - textBoxHeight  )/2;
			
			// fm.top is negative, so subtracting it drops the baseline by the ascent; this centers
			// the whole top-to-bottom text box in the square.
			float baseLineY = rectF.top + baseLineOffset - fm.top ;
			
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(getProgressRate(), rectF.centerX(), baseLineY, textPaint);   
		}
	}
	
	/**
	 * <p>
	 * 计算路径圆周上一角度点的坐标
	 * </p>
	 * 3点钟方向对应 angle = 0的点，角度沿顺时针增大
	 * 
	 * @param angle 需要计算圆周上的点的角度
	 */
	public PointF pointOnCircle(double angle) {
		// Degrees convert to radians; since screen y grows downward, growing angles move
		// clockwise, e.g. 90 gives (cx, cy + r), the bottom. Needs center from layoutBalls.
		PointF p = new PointF(center.x, center.y);
		p.x += pathCircleRadius * Math.cos( (angle / 180) * Math.PI );
		p.y += pathCircleRadius * Math.sin( (angle / 180) * Math.PI );
		return p;
	}
	
	/**
	 * 信息日志
	 */
	private void logInfo(String message) {
		if(debug) {
			Log.i("CommonLoadingView", message);
		}
	}
	
	/**
	 * 错误日志
	 */
	private void logError(String message) {
		if(debug) {
			Log.e("CommonLoadingView", message);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims every touch event, so none reaches the parent's handling.
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Runs only when size or position changed, so unchanged layout passes do not rebuild balls
		// or restart the animation.
		if(changed) {
			layoutBalls();
		}
	}
	
	/**
	 * 球的分布布局
	 */
	private void layoutBalls() {
		final float offsetAngle = 1.0f * radian / Math.max(ballTotal - 1, 1);
		//设置圆心位置信息
		this.center = new PointF(getWidth() * pathCircleCenterFactor.x, getHeight() * pathCircleCenterFactor.y);

		ballPositions = new PointF[ballTotal];
		for (int i = 0; i < ballTotal; i++) {
			ballPositions[i] = new PointF();
			
			float initAngle = firstDockAngle;
			// Docking mode starts at the first docking point; rotation mode starts at
			// firstDockAngle.
			if(dockingPointTotal >= 1) {
				initAngle = dockingPoints[0];
			}
			
			// BERTH stacks every ball on one point; DISPERSE fans them back from it by i spacings.
			if(startStatus.equalsIgnoreCase("DISPERSE")) {
				//分散摆放
				initAngle = initAngle - direction * i * offsetAngle;
			}
			
			ballPositions[i].set(pointOnCircle(initAngle));
		}

		ballColorValues = new int[ballTotal];
		
		String [] colorArray = null;
		if(ballColors != null) {
			String [] colors = ballColors.split(",");
			try{
				// Every entry is checked before any is used, so one bad color turns all balls
				// white rather than mixing.
				for(String colorStr : colors) {
					Color.parseColor(colorStr.trim());
				}
				colorArray = colors;
			} catch(Exception e) {
				colorArray = null;
				logError("小球颜色设置不合法，将全部设置成默认颜色");
				
				e.printStackTrace();
			}
			
		}
		
		for(int i=0; i<ballColorValues.length; i++) {
			if(colorArray == null) {
				ballColorValues[i] = Color.WHITE;
			}else {
				// Colors cycle, e.g. 3 colors over 12 balls repeat four times; the default string
				// has 12 entries, one per default ball.
				ballColorValues[i] = Color.parseColor(colorArray[i % colorArray.length].trim());
			}
		}
		
		// From here on startAnimation runs; earlier calls only recorded shouldAnimate.
		ready = true;
		// 根据是否应该播放动画进行处理
		if (shouldAnimate) {
			// A running animator is ended first, so only the new one moves the balls.
			stopAnimation();
			startAnimation();
		}
	}

	public void startAnimation() {
		shouldAnimate = true;
		
		// Before the first layout, center and ballPositions do not exist; the flag set above lets
		// layoutBalls start the animation once they do.
		if (!ready) {
			return;
		}
		
		if (dockingPointTotal == 0) {
			startRotation();
		} else {
			animateDocking(0);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Reacts only to this view's own visibility change, not to one passed down from an
		// ancestor.
		if (this.equals(changedView)) {
			if (visibility == GONE || visibility == INVISIBLE) {
				stopAnimation();
			} else if (visibility == VISIBLE) {
				startAnimation();
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
	}

	public void stopAnimation() {
		// The flag is cleared before end() because ending fires the docking end listener, which
		// checks it to decide whether to chain another sweep.
		shouldAnimate = false;
		
		if (animator != null && animator.isRunning()) {
			animator.end();
		}
	}
	
	/**
	 * 根据类名创建动画插值器
	 * @return Interpolator 动画差值器
	 */
	private Interpolator createInterpolator(String classPath) {
		Interpolator interpolator = null;
		try {
            // Loads the class by name and calls its no-arg constructor; any failure, including a
            // null name, gives accelerate-decelerate when docking and linear when rotating.
            Class<?> interpolatorClass = Class.forName(classPath);
            interpolator = (Interpolator) interpolatorClass.newInstance();
        } catch (Exception e) {
        	if(dockingPointTotal != 0) {
        		interpolator = accelerateDecelerateInterpolator;
        	} else {
        		interpolator = linearInterpolator;
        	}
            
            e.printStackTrace();
        }
		
		return interpolator;
	}
	
	/**
	 * The clamped percentage as text, or null when the progress attribute was never set.
	 */
	public String getProgressRate() {
		return progressRate;
	}
}
