/*
 * Draws a row of text labels in equal slots across the view's width, with an underline below them
 * that follows a MyPhoneViewPager's scroll offset. setLabels fills the items list. onMeasure then
 * computes each slot, the label positions, the center points and the scale that turns pager scroll
 * pixels into indicator pixels. The pager calls moveIndicator on each scroll step and
 * selectItemUnderIndicator when an animation ends. A tap on an unselected label asks the pager set
 * by setViewPager to scroll there. With fewer than two labels, both the layout work in onMeasure
 * and the drawing are skipped.
 */
package com.nd.hilauncherdev.myphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 分页标签
 */
public class MyPhoneViewPagerTab extends View {

    private Map labelMap = new HashMap();

    /**
     * TabItem objects in label order; an item's index is the pager page it scrolls to when tapped.
     */
    private List items = new ArrayList();

    public static int MODE_NORMAL = 0;

    public static int MODE_EXPANDED = 1;

    private int mode = MODE_NORMAL;

    // 一屏显示的最大项
    private float maxItemWidth = 0;

    // 当前选择的项
    private int selectedIndex = -1;

    // 控件的宽度
    private int viewWidth;

    // 控件的高度
    private int viewHeight;

    /**
     * Top edge of the indicator drawable bounds, half a text height below the baseline.
     */
    private int indicatorY;

    /**
     * Left edge of the underline, which is one slot wide.
     */
    private int indicatorX;

    private int firstIndicatorX; // 标签项起始位置

    private Paint linePaint;

    // 线的宽度
    private int strokeWidth;

    // 整条线的位置
    private int lineY;

    /**
     * Shared by all items. onDraw changes its color per item, and the text size set in init is
     * what setLabels measures with.
     */
    private TextPaint textPaint = new TextPaint();

    private int textColor;

    private int halfTextHeight;

    /**
     * Line spacing of the text paint, from getFontMetricsInt(null).
     */
    private int fontHeight;

    private Drawable indicatorDrawable;

    private Drawable selectedIconDrawable;

    private int textBaseline;

    /**
     * Equals the spacing between item centers divided by the view width. With 4 items on 1080 px
     * the slots are 270 px and the scale is 0.25, so one 1080 px pager page moves the underline by
     * one slot when the pager is as wide as the tab.
     */
    private float indicatorScale; // 箭头滑动的位置/偏移量

    /**
     * Slot width from integer division of the view width by the item count.
     */
    private int itemWidth;

    // 文案是否可点击
    private boolean touchEnabled = true;

    // 悬浮气泡
    private PopupWindow popupWindow;

    // 图标默认的左padding
    private int iconPadding;

    /**
     * When true, a flag icon is drawn at the selected item.
     */
    private boolean showSelectedIcon;

    private Context context;

    public MyPhoneViewPagerTab(Context context) {
        super(context);
        init(context);
    }

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        textColor = context.getResources().getColor(R.color.theme_shop_tab_text_normal);
        invertedTextColor = ColorUtils.invertColor(255, textColor);
        
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.tab_nomal_line));
        // The 3 dp stroke also sets lineY, so the line sits half a stroke above the bottom and
        // stays inside the view.
        strokeWidth = DisplayUtils.dpToPx(context, 3);
        linePaint.setStrokeWidth(strokeWidth);

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 16));

        fontHeight = textPaint.getFontMetricsInt(null);
        halfTextHeight = fontHeight / 2;

        indicatorDrawable = context.getResources().getDrawable(R.drawable.white_tab_arrow_down);
        selectedIconDrawable = context.getResources().getDrawable(R.drawable.myphone_tab_flag);

        this.context = context;

        iconPadding = DisplayUtils.dpToPx(this.context, 10);
    }

    /**
     * Each call appends to the existing items. Label widths are measured with the text size from
     * init; itemWidth starts as the text width and is replaced by the slot width in onMeasure.
     */
    public void setLabels(String[] labels) {
        int len = labels.length;
        for (int i = 0; i < len; i++) {
            labelMap.put(labels[i], "");
            TabItem item = new TabItem(this);
            item.label = labels[i];

            item.labelWidth = textPaint.measureText(item.label);
            item.itemWidth = textPaint.measureText(item.label);
            items.add(item);
            if (item.itemWidth > maxItemWidth) {
                maxItemWidth = item.itemWidth;
            }
        }

        // Defaults to the middle label, matching the pager's default middle page: 5 labels give 2,
        // and 4 give 1.
        if (selectedIndex == -1) {
            selectedIndex = (len - 1) / 2;
        }
    }

    // 每次requestLayout都会进入该方法
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = items.size();
        // With fewer than two items, positions stay unset; indicatorScale below also needs item 1.
        if (size <= 1) {
            return;
        }

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division happens before the result becomes a float: 1080/4 = 270, and 1000/3 =
        // 333.
        maxItemWidth = viewWidth / size;

        lineY = MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2;
        // Centers a block 2.5 font heights tall and puts the baseline 1.5 font heights below its
        // top. With height 144, fontHeight 40 and halfTextHeight 20: (144-100)/2 + 60 = 82.
        textBaseline = (MeasureSpec.getSize(heightMeasureSpec) - (fontHeight * 2 + halfTextHeight)) / 2 + fontHeight + halfTextHeight;

        indicatorY = textBaseline + halfTextHeight;

        // 若是maxitemwidth < 各文字的宽度才需要调整，那么调整后每一项的位置
        float itemSpacing = (viewWidth - size * maxItemWidth) / size;
        // Because maxItemWidth is viewWidth/size, itemSpacing only shares out the remainder of
        // that division: 1000 px and 3 items give 333 px slots and 0.33 px of spacing.
        for (int i = 0; i < size; i++) {
            TabItem item = (TabItem) items.get(i);
            item.itemWidth = maxItemWidth;
            // The centering term is zero, because itemWidth was just set to maxItemWidth.
            item.itemLeft = 0 + i * (maxItemWidth + itemSpacing) + (maxItemWidth - item.itemWidth) / 2;
            item.centerX = item.itemLeft + item.itemWidth / 2;

            item.labelY = textBaseline;
            // Centers the label in its slot; a label wider than its slot gets a labelX left of the
            // slot, and onDraw handles that case by clipping.
            item.labelX = item.itemLeft + maxItemWidth / 2 - item.labelWidth / 2;
        }

        // Interpolate the tab indicator on the screen for each item index
        itemWidth = viewWidth / size;
        // Where the underline starts when the pager scroll is 0, which is the left edge of the
        // first slot.
        firstIndicatorX = (int) (((TabItem) items.get(0)).centerX - itemWidth / 2);
        indicatorScale = (((TabItem) items.get(1)).centerX - ((TabItem) items.get(0)).centerX) / viewWidth;

        // selectedIndex must be a valid item index here; it comes from setLabels or setCurrentTab.
        indicatorX = (int) (((TabItem) items.get(selectedIndex)).centerX - itemWidth / 2);
        // The bounds are 20 px wide and centered on the slot. selectItemUnderIndicator tests item
        // centers against them, so an item matches only when its center is within 10 px.
        indicatorDrawable.setBounds(indicatorX + itemWidth / 2 - 10, indicatorY, indicatorX + itemWidth / 2 + 10, indicatorY + indicatorDrawable.getIntrinsicHeight());

    }

    int invertedTextColor;
    // View类的实现中每次invallidate都是只刷新包含该view的区域
    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size <= 1) {
            return;
        }

        for (int i = 0; i < size; i++) {
            TabItem item = (TabItem) items.get(i);
            // The selected item uses the pressed color, and all others use textColor.
            textPaint.setColor(i == selectedIndex ? getResources().getColor(R.color.theme_shop_tab_text_pressed) : textColor);
            // x and y is the dest location relative to left-top-conner
            if (item.icon != null) {
                // The icon sits left of the slot by iconPadding plus a dimension resource, and is
                // vertically centered on the baseline raised by 8 px.
                int iconLeft = (int) item.itemLeft - iconPadding - context.getResources().getDimensionPixelSize(R.dimen.app_lists_label_padding);
                int iconTop = textBaseline - item.icon.getIntrinsicHeight() / 2 - 8;
                item.icon.setBounds(iconLeft, iconTop, iconLeft + item.icon.getIntrinsicWidth(), iconTop + item.icon.getIntrinsicHeight());
                item.icon.draw(canvas);
            }

            // 截取文案
            final String label = item.label;

            // save and restore keep the clip to this one label.
            canvas.save();
            
            // A label wider than its slot is drawn from the slot's left edge and clipped to the
            // slot, so its end is cut rather than spilling into the neighbours.
            if(textPaint.measureText(item.label) > maxItemWidth) {
                Rect r=new Rect();
                r.left=(int)maxItemWidth * i;
                r.right=(int)(r.left+maxItemWidth);
                r.top=0;
                r.bottom=viewHeight;
                
                canvas.clipRect(r);
                
                canvas.drawText(label, maxItemWidth * i, item.labelY, textPaint);
            } else {
                canvas.drawText(label, item.labelX, item.labelY, textPaint);
            }

            canvas.restore();

           
            // The flag icon sits left of the selected slot by the label padding dimension,
            // centered on the raised baseline like item icons.
            if (showSelectedIcon && i == selectedIndex) {
                    int iconLeft = (int) item.itemLeft - context.getResources().getDimensionPixelSize(R.dimen.app_lists_label_padding);
                    int iconTop = textBaseline - selectedIconDrawable.getIntrinsicHeight() / 2 - 8;
                    selectedIconDrawable.setBounds(iconLeft, iconTop, iconLeft + selectedIconDrawable.getIntrinsicWidth(), iconTop + selectedIconDrawable.getIntrinsicHeight());
                    selectedIconDrawable.draw(canvas);
            }
        }
        // Draw underline
        canvas.drawLine(indicatorX, lineY, indicatorX + itemWidth, lineY, linePaint);
    }

    /**
     * x is the pager's scroll offset: with a scale of 0.25, x 540 puts the underline 135 px right
     * of firstIndicatorX.
     */
    public void moveIndicator(int x) {
        indicatorX = firstIndicatorX + (int) (x * indicatorScale);
        indicatorDrawable.setBounds(indicatorX + itemWidth / 2 - 10, indicatorY, indicatorX + itemWidth / 2 + 10, indicatorY + indicatorDrawable.getIntrinsicHeight());
        invalidate();
    }

    /**
     * Uses the bounds set by the last moveIndicator and picks the first item whose center lies
     * inside them; when none does, selectedIndex stays unchanged.
     */
    public void selectItemUnderIndicator() {
        Rect r = indicatorDrawable.getBounds();
        int handlePointY = r.top + (r.bottom - r.top) / 2;
        for (int i = 0; i < items.size(); i++) {
            TabItem item = (TabItem) items.get(i);
            if (r.contains((int) item.centerX, handlePointY)) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    private MyPhoneViewPager pager;

    /**
     * onTouchEvent calls the pager without a null check, so this must be set before a tap selects
     * a new item.
     */
    public void setViewPager(MyPhoneViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true even when touches are disabled, so the view still consumes them.
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (findItemAt(event) != null) {
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    break;
                // The hit test uses the position at the up event. Tapping the selected item opens
                // the popup; another item starts a pager scroll and is highlighted at once, before
                // the animation ends.
                case MotionEvent.ACTION_UP:
                    TabItem item = findItemAt(event);
                    if (item != null) {
                        int index = items.indexOf(item);
                        if (index == selectedIndex) {
                            showPopup(item);
                        } else {
                            pager.scrollToPage(items.indexOf(item));
                            selectedIndex = index;
                        }
                    }
                    invalidate();
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Does nothing while popupWindow is null.
     */
    private void showPopup(TabItem item) {
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_bg));
            popupWindow.setFocusable(true);
            
            // 弹窗水平居中于指示器
            int x = indicatorX + itemWidth / 2 - popupWindow.getWidth() / 2;
            // Centers the popup on the underline, clamps it to the left edge and shows it below
            // the tab.
            x = x < 0 ? 0 : x;
            popupWindow.showAsDropDown(this, x, 0);
            popupWindow.update();
        }
    }

    private TabItem findItemAt(MotionEvent event) {

        int x = Math.round(event.getX());
        int y = Math.round(event.getY());

        for (int i = 0; i < items.size(); i++) {
            TabItem item = (TabItem) items.get(i);
            // The hit box spans slot i horizontally and runs from 1.5 font heights above the
            // baseline to half a font height below it. With labelY 82 and fontHeight 40 that is y
            // 22 to 102, and touches outside all boxes return null.
            Rect hit = new Rect((int) (i * item.itemWidth), (int) (item.labelY - fontHeight - halfTextHeight), (int) ((i + 1) * item.itemWidth), (int) (item.labelY + halfTextHeight));
            if (hit.contains(x, y)) {
                return item;
            }
        }

        return null;
    }

    public void setCurrentTab(int selectedIndex) {
        // Only stores the index; the underline moves to it at the next onMeasure, which recomputes
        // indicatorX from selectedIndex.
        this.selectedIndex = selectedIndex;
    }

    public int getIndicatorHeight() {
        // Returns the intrinsic height of the title repeat background drawable, not of the
        // indicator arrow.
        return getResources().getDrawable(R.drawable.common_title_repeat_bg).getIntrinsicHeight();
    }

    public void setDefaultBackground() {
        setBackgroundResource(R.drawable.common_title_second_bg);
    }

}
