/*
 * Pages horizontally between child views laid out side by side, by scrolling the pager's own
 * content. A drag moves the content directly. On release, a fling faster than 600 px/s steps one
 * page; otherwise the pager snaps to the page nearest the center, animated by a Scroller.
 * computeScroll drives each animation frame and keeps the linked MyPhoneViewPagerTab's indicator
 * in step with the scroll offset; when the animation ends it selects the tab item under the
 * indicator and reports currentPage to the PageSelectedListener. onInterceptTouchEvent decides
 * when a gesture belongs to the pager rather than a child, and the limits passed to onTouchState
 * can narrow that until they are cleared at the next down event.
 */
package com.nd.hilauncherdev.myphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 
 * 手机管家 ViewPager
 * 
 */
public class MyPhoneViewPager extends ViewGroup implements TouchStateListener {

    /**
     * Runs the page animations: scrollToPage starts it, computeScroll reads it each frame, and an
     * ACTION_DOWN in onTouchEvent aborts it. An unfinished scroller at a down event makes
     * onInterceptTouchEvent claim the gesture at once.
     */
    private Scroller scroller;
    /**
     * Obtained lazily by the first event that reaches onTouchEvent, then recycled and cleared on
     * ACTION_UP, so each gesture measures velocity from fresh samples.
     */
    private VelocityTracker velocityTracker;
    /**
     * Receives every scroll offset through moveIndicator and a selection call when an animation
     * ends; it is called without a null check, so setTab must come before any drag or page
     * animation.
     */
    private MyPhoneViewPagerTab tab;
    private PageSelectedListener pageSelectedListener;
    private OverScrollListener overScrollListener;

    /**
     * Page to show at the first measure, stored by setCurrentTab; -1 means none was given, and the
     * middle child is used instead.
     */
    private int initialPage = -1;

    /**
     * Target of the last scrollToPage, or the page given to setCurrentTab. Flings step from this
     * value, and it is what the listener receives when an animation finishes.
     */
    private int currentPage;// 当前页面

    /**
     * Set to DRAG in onInterceptTouchEvent once a mostly horizontal move passes the slop, or at a
     * down event that lands during an animation; reset to NONE on up or cancel.
     */
    private int touchState = 0; // current touch state: NONE or DRAG
                                // 此变量用来保存当前touch的状态是否是左右移动。
                                // DRAG: draging; NONE: nothing;
    private static final int NONE = 0;
    private static final int DRAG = 1;

    /**
     * The last touch point is shared by onInterceptTouchEvent and onTouchEvent, so the first move
     * delta in onTouchEvent continues from the point where interception started.
     */
    private float lastX;
    private float lastY;
    private int touchSlop; // 判断是否是drag操作的阈值，ViewConfiguration::getScaledTouchSlop

    private TouchStateListener touchStateListener;

    /**
     * Makes the starting scroll position apply only once, at the first onMeasure, when the width
     * is first known.
     */
    private boolean initialLayout = true;

    /**
     * Limits given through onTouchState. resetTouchState clears them at every ACTION_DOWN in
     * onInterceptTouchEvent, and they matter only after a drag is detected.
     */
    private boolean limitSwipe = false;
    private boolean blockOuterSwipe = false;
    /**
     * Page count and position reported by a child. With limitSwipe set, they let the pager take
     * the drag only when it leaves the child's first or last page.
     */
    private int pageCount = 0;
    private int pageIndex = 0;

    public MyPhoneViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyPhoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPhoneViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 初始化
    private void init(Context context) {
        scroller = new Scroller(context);
        // Minimum finger travel, in pixels scaled for screen density, before a move counts as a
        // drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // 该方法主要用来确定刚开始时child的的位置，若遇到需要滑动的事件，再调用scrollTo之类的函数
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the pager's own size from the specs; each child is then measured
        // with the very same specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Without a valid initialPage the pager starts on the middle child: 5 children give
        // (5-1)/2 = 2, so it scrolls to 2*width; 4 children give page 1; no children give (0-1)/2
        // = 0 in Java integer division.
        if (initialLayout) {
            // initialPage: 用于恢复滑动位置
            if (initialPage != -1 && initialPage >= 0 && initialPage < getChildCount()) {
                // currentPage was already set together with initialPage in setCurrentTab.
                scrollTo(initialPage * width, 0);
            } else {
                currentPage = (getChildCount() - 1) / 2;
                scrollTo(currentPage * width, 0);
            }
            initialLayout = false;
        }
    }

    // 子视图横向依次排列
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visible children are placed left to right from x 0 at their measured widths, and GONE
        // children take no space. Page n starts at n*getWidth() only when each visible child is as
        // wide as the pager, which scrollToPage assumes.
        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    // 将页面移动到离中心最近的页面
    public void snapToNearestPage() {
        int width = getWidth();
        // Adding half a width rounds to the nearest page: with width 1000, scrollX 1400 gives
        // 1900/1000 = 1, and scrollX 1600 gives 2.
        int pageIndex = (getScrollX() + (width / 2)) / width;
        scrollToPage(pageIndex);
    }

    public void scrollToPage(int page) {
        int maxDuration = 500;

        // Over-scroll is reported before clamping, because afterwards the out-of-range request can
        // no longer be seen.
        if (page >= getChildCount() && overScrollListener != null) {
            overScrollListener.onOverScroll();
        }

        // Clamps to 0..count-1; with no children, min gives -1 and max then gives 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));

        // When the pager already sits on the page, no animation starts, currentPage stays as it
        // was and no page-selected callback follows.
        if (getScrollX() != (page * getWidth())) {
            int delta = (page * getWidth()) - getScrollX();
            // The duration is 2 ms per pixel, capped at 500 ms: a delta of 180 px animates in 360
            // ms, and a delta of 1000 px in 500 ms.
            int duration = Math.abs(delta) * 2;

            duration = (duration > maxDuration ? maxDuration : duration);
            scroller.startScroll(getScrollX(), 0, delta, 0, duration);

            // currentPage is set when the animation starts, so the callback at its end in
            // computeScroll reports this target.
            currentPage = page;
            // The redraw calls computeScroll, which starts the frame loop of the animation.
            invalidate();
        }
    }

    // compute(计算) 要和它的名字一样。用来判定当前的位置
    @Override
    public void computeScroll() {
        // computeScrollOffset still returns true on the frame that reaches the end, so the
        // finished branch below runs once per animation. After abortAnimation it returns false, so
        // an interrupted scroll reports nothing.
        if (scroller.computeScrollOffset()) {
            // scroller.getCurrx: the pos
            // always need to call comuteScrollOffset before get currx
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Each frame asks for the next one until the scroller is done.
            postInvalidate();

            tab.moveIndicator(scroller.getCurrX());

            // On the last frame the tab picks the item under the indicator before the listener
            // hears of the new page.
            if (scroller.isFinished()) {
                tab.selectItemUnderIndicator();
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(currentPage);
                }
            }
        }
    }

    // 用来处理滑动的事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation stops it, and the content stays at the last drawn
                // offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 当手指向左滑动时，deltaX为正，内容向左移
                int deltaX = (int) (lastX - x);
                // lastX is updated on every move, so each scrollBy applies only the distance since
                // the previous event.
                lastX = x;
                lastY = y;

                // scrollBy has no bounds, so a drag can pull past the first or last page. The
                // release then snaps back, because scrollToPage clamps its target.
                if (scrollEnabled) {
                    // scrollBy就是scrollTo(j+getScrollX,j+getScrollY)
                    scrollBy(deltaX, 0);
                    tab.moveIndicator(getScrollX());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag has no fling; the pager settles on the nearest page.
                snapToNearestPage();
                touchState = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                // A positive velocity means the finger moved right, which goes to the previous
                // page. On the first page, or with a slower release, the pager snaps to the
                // nearest page instead.
                if (velocityX > 600 && currentPage > 0) {// > 600的时候并不会一直往右边翻页
                    // fling while not first page
                    if (scrollEnabled) {
                        scrollToPage(currentPage - 1);
                    }
                } else if (velocityX < -600 && currentPage < getChildCount() - 1) {
                    // fling while not last page
                    if (scrollEnabled) {
                        scrollToPage(currentPage + 1);
                    }
                } else {
                    snapToNearestPage();
                }

                // The tracker goes back to the system pool; the next gesture obtains a new one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = NONE;
                break;
        }

        // The event is always consumed, so the pager keeps getting the following move and up
        // events of the gesture.
        return true;
    }

    // 判断是否要拦截此次touch事件交给onTouchEvent处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // 只有在actin_move的时候才会判断条件是否满足，而在move时touchstate初值一般为NO
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != NONE) && !limitSwipe) {
            // With no limits and a drag in progress, every move is intercepted at once, skipping
            // the slop checks below.
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Limits from the previous gesture are cleared before children can report new
                // ones.
                resetTouchState();

                if (touchStateListener != null) {
                    touchStateListener.onTouchState(true, false, getChildCount(), currentPage);
                }

                // NONE: stop dragging (or flinging?), and the following move operation is seemed
                // as re-dragging which related to the anchor
                // DARG: dragging, all the motion events deliver to the onTouchEvent, because here
                // is intercepted
                // 不仅要当前是否在动画中，也要考虑limitswip这个变量。
                touchState = scroller.isFinished() ? NONE : DRAG;
                // A down event during a running animation sets DRAG, so the pager keeps the
                // gesture and the user can catch a page mid-scroll.
                break;
            case MotionEvent.ACTION_MOVE:
                // if the difference of x between down position and current position (also the
                // bitmap may be clipped in some side) is larger than touchslop variable,
                // and "the currently y axis mov dist is less than touchslop var" cause it's
                // (this action is no suitable in the y axis, and this action intercepted by onTixxx)
                // x movement is large than y motion so that it can also called draging

                int xDiff = (int) Math.abs(lastX - x);
                int yDiff = (int) Math.abs(lastY - y);

                // lastX and lastY change here only on ACTION_DOWN, so the distances count from the
                // down point. With a slop of 16, xDiff 30 and yDiff 5 start a drag, while yDiff 20
                // does not.
                if ((xDiff > touchSlop) && (yDiff < touchSlop) && (xDiff > yDiff)) {
                    touchState = DRAG;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 若touchState为none或者因为当前运行scroller而导致arrest，则为none
                touchState = NONE;
                break;
        }

        // With limitSwipe set and horizontal travel beyond the slop, a set blockOuterSwipe leaves
        // the gesture to the children. Otherwise the pager takes it only when the drag leaves the
        // child's range: pageCount 3 and pageIndex 2 with the finger moving left (xDiff > 0) is
        // intercepted, while pageIndex 1 is not. Because the early return above needs limitSwipe
        // to be false, these checks run again on every move.
        boolean intercept = touchState != NONE;
        if (intercept) {
            int xDiff = (int) (lastX - x);
            if (limitSwipe && Math.abs(xDiff) > touchSlop) {
                if (blockOuterSwipe) {
                    return false;
                } else {
                    if (! ((xDiff < 0 && pageIndex == 0) || (xDiff > 0 && pageIndex == pageCount - 1))) {
                        intercept = false;
                    }
                }
            }
        }
        return intercept;
    }

    public void setTab(MyPhoneViewPagerTab tab) {
        this.tab = tab;
    }

    /**
     * Must come before the first measure, since initialPage is read only then. It stores the index
     * without scrolling and does not update the tab.
     */
    public void setCurrentTab(int currentPage) {
        initialPage = currentPage;
        this.currentPage = currentPage;
    }

    public void setOnPageSelectedListener(PageSelectedListener l) {
        pageSelectedListener = l;
    }

    @Override
    public void onTouchState(boolean limitSwipe, boolean blockOuterSwipe, int pageCount, int pageIndex) {
        if (pageCount > 0 && pageIndex >= 0 && pageIndex < pageCount) {
            this.limitSwipe = limitSwipe;
            this.blockOuterSwipe = blockOuterSwipe;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Reset touch state.
     */
    public void resetTouchState() {
        // Called at each ACTION_DOWN in onInterceptTouchEvent, so limits last for one gesture at
        // most.
        limitSwipe = false;
        blockOuterSwipe = false;
        pageCount = 0;
        pageIndex = 0;
    }

    /**
     * Gates drag scrolling and the page steps of a fling; snapping to the nearest page happens
     * regardless.
     */
    private boolean scrollEnabled=true;

}
