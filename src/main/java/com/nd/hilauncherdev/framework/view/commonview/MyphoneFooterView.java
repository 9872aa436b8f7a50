/*
 * Builds a fixed-height horizontal bar of coloured buttons in code, holding either one button, a
 * row of buttons, or a row with a check button pinned to its right. addItem, setItems and
 * setItemsWithButton each clear the bar and start a fresh itemViews list, so only the last call's
 * buttons exist and indices restart at 0. setItemVisibility and setItemText act on that list by
 * index, and setSelected swaps the check button's icon.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.util.ArrayList;
import java.util.List;

public class MyphoneFooterView extends LinearLayout {

    /**
     * The 60dp inner bar that every builder clears and refills; the outer view only centres it.
     */
    private LinearLayout container;
    private Context context;
    private List itemViews;
    /**
     * The check image of the last select button built; it is null until setItemsWithButton runs.
     */
    private ImageView selectedIcon;
    public MyphoneFooterView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyphoneFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // The height wraps content, so the inner bar's 60dp height sets the footer's height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(context, 60)));
        container.setBackgroundResource(R.drawable.common_btn_layout_bg);
        // No right padding, because each button carries a 6dp right margin. At density 1, a
        // two-button bar therefore shows 6px before, between and after the buttons.
        container.setPadding(dpToPx(context, 6), dpToPx(context, 6), 0, dpToPx(context, 6));

        addView(container);
    }

    /**
     * @param text     文本
     * @param img      图标
     * @param listener 点击事件
     */
    public void addItem(String text, int img, OnClickListener listener) {
        // Replaces any existing buttons with this single one, which fills the bar at weight 1 and
        // has index 0.
        container.removeAllViews();
        itemViews = new ArrayList();
        RelativeLayout itemLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        itemLayoutParams.setMargins(0, 0, dpToPx(context, 6), 0);
        itemLayout.setLayoutParams(itemLayoutParams);

        LinearLayout itemInnerLayout = new LinearLayout(context);
        // Uses the same ids as createItem, so setItemText finds this text by 299 too.
        itemInnerLayout.setId(199);
        RelativeLayout.LayoutParams itemInnerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        itemInnerLayout.setLayoutParams(itemInnerLayoutParams);
        int bg = R.drawable.common_btn_orange_selector;
        itemInnerLayout.setBackgroundResource(bg);
        itemInnerLayout.setGravity(Gravity.CENTER);
        // An img of 0 or less adds no icon.
        if (img > 0) {
            ImageView bigImg = new ImageView(context);
            bigImg.setBackgroundResource(img);
            itemInnerLayout.addView(bigImg);
        }

        TextView bigTxt = new TextView(context);
        LinearLayout.LayoutParams bigTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bigTxt.setLayoutParams(bigTextLayoutParams);
        bigTxt.setGravity(Gravity.CENTER);
        bigTxt.setId(299);
        // Unlike the buttons in MyphoneContainer, this text gets no marquee settings, so long text
        // follows TextView's defaults.
        bigTxt.setTextSize(18);
        bigTxt.setTextColor(Color.WHITE);
        bigTxt.setText(text);
        LinearLayout.LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dpToPx(context, 3), 0, 0, 0);
        bigTxt.setLayoutParams(textParams);
        itemInnerLayout.addView(bigTxt);
        itemInnerLayout.setOnClickListener(listener);
        itemLayout.addView(itemInnerLayout);
        itemViews.add(itemLayout);
        container.addView(itemLayout);
    }

    /**
     * 添加item对应的
     * texts 文本数组
     * imgs 图标数组
     * listeners 对应item的点击事件
     */
    public void setItems(String[] texts, int[] imgs, OnClickListener[] listeners) {
        container.removeAllViews();
        itemViews = new ArrayList();
        // texts must not be null, and non-null imgs and listeners must be at least as long. Every
        // button here uses type 3, the orange background.
        for (int i = 0; i < texts.length; i++) {
            int img = -1;
            if (imgs != null) {
                img = imgs[i];
            }
            if (listeners == null || listeners[i] == null) {

                container.addView(createItem(texts[i], img, null, 3));
            } else {

                container.addView(createItem(texts[i], img, listeners[i], 3));
            }
        }
    }

    /**
     * text 文本
     * img 图标
     * OnClickListener 点击监听事件
     * type  默认为3 item 位于左部 为0 ，位于右部为1 ，单独存在位中部为3.
     */
    private RelativeLayout createItem(String text, int img, OnClickListener listener, int type) {
        // Builds one button and appends its outer RelativeLayout to itemViews. The callers have
        // already reset that list, so the position here is the button's index.
        RelativeLayout itemLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        itemLayoutParams.setMargins(0, 0, dpToPx(context, 6), 0);
        itemLayout.setLayoutParams(itemLayoutParams);

        LinearLayout itemInnerLayout = new LinearLayout(context);
        itemInnerLayout.setId(199);
        RelativeLayout.LayoutParams itemInnerLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemInnerLayout.setLayoutParams(itemInnerLayoutParams);
        int bg;
        // Only type 1 is red; 0, 3 and other values fall back to orange.
        if (type == 0) {
            bg = R.drawable.common_btn_orange_selector;//left
        } else if (type == 1) {
            bg = R.drawable.common_btn_red_selector;//right
        } else {
            bg = R.drawable.common_btn_orange_selector;
        }
        itemInnerLayout.setBackgroundResource(bg);
        itemInnerLayout.setGravity(Gravity.CENTER);


        if (img > 0) {
            ImageView bigImg = new ImageView(context);

            bigImg.setBackgroundResource(img);
            itemInnerLayout.addView(bigImg);

        }

        TextView bigTxt = new TextView(context);
        LinearLayout.LayoutParams bigTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bigTxt.setLayoutParams(bigTextLayoutParams);
        bigTxt.setGravity(Gravity.CENTER);
        bigTxt.setId(299);
        bigTxt.setTextSize(18);
        bigTxt.setTextColor(Color.WHITE);
        bigTxt.setText(text);
        LinearLayout.LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dpToPx(context, 3), 0, 0, 0);
        bigTxt.setLayoutParams(textParams);
        itemInnerLayout.addView(bigTxt);

        // When the caller gave no listener for this position, null is passed straight through.
        itemInnerLayout.setOnClickListener(listener);
        itemLayout.addView(itemInnerLayout);
        itemViews.add(itemLayout);
        return itemLayout;
    }

    /**
     * 创建下拉选择按钮
     */
    private RelativeLayout createSelectButton(OnClickListener listener) {
        RelativeLayout itemLayout = new RelativeLayout(context);
        LinearLayout itemInnerLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, dpToPx(context, 6), 0);
        itemInnerLayout.setLayoutParams(params);
        itemInnerLayout.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
        itemInnerLayout.setGravity(Gravity.CENTER);

        // Overwrites selectedIcon, so setSelected affects only the latest check button, which
        // starts unselected.
        selectedIcon = new ImageView(context);
        selectedIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        selectedIcon.setBackgroundResource(R.drawable.common_checkbox_unselect);
        itemInnerLayout.addView(selectedIcon);

        itemInnerLayout.setOnClickListener(listener);
        itemLayout.addView(itemInnerLayout);
        return itemLayout;
    }

    /**
     * 带下拉选择的布局
     */
    public void setItemsWithButton(String[] texts, int[] imgs, OnClickListener[] listeners, OnClickListener buttonListener) {
        container.removeAllViews();
        itemViews = new ArrayList();
        // The RelativeLayout lets the item row stretch up to the check button on the right.
        RelativeLayout itemsRelativeLayout = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemsRelativeLayout.setLayoutParams(params);

        container.addView(itemsRelativeLayout);

        // 54dp wide and pinned to the right. The id 99 set below is what the LEFT_OF rule on the
        // item row refers to.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpToPx(context, 54), LayoutParams.MATCH_PARENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout selectButton = createSelectButton(buttonListener);

        selectButton.setId(99);

        selectButton.setLayoutParams(buttonParams);

        itemsRelativeLayout.addView(selectButton);

        RelativeLayout.LayoutParams itemsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(HORIZONTAL);
        itemsParams.addRule(RelativeLayout.LEFT_OF, selectButton.getId());
        itemsLayout.setLayoutParams(itemsParams);
        itemsRelativeLayout.addView(itemsLayout);


        for (int i = 0; i < texts.length; i++) {
            int img = -1;
            if (imgs != null) {
                img = imgs[i];
            }
            // Even positions get type 0 (orange) and odd ones type 1 (red), so i=0,1,2 gives
            // orange, red, orange.
            int type = (i % 2 == 1) ? 1 : 0;
            if (listeners == null || listeners[i] == null) {
                itemsLayout.addView(createItem(texts[i], img, null, type));
            } else {
                itemsLayout.addView(createItem(texts[i], img, listeners[i], type));
            }
        }
    }

    /**
     * Public and static so other code can convert too. It rounds by adding 0.5 before truncating:
     * 54dp at density 1.5 is 81.0, which becomes 81, and 6dp at density 2.625 is 15.75, which
     * becomes 16.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * @param index      item索引
     * @param visibility 是否可见
     */
    public void setItemVisibility(int index, int visibility) {
        // Out-of-range indices are ignored. One of the builders must have run first so that
        // itemViews exists.
        if (index >= 0 && index < itemViews.size()) {

            ((RelativeLayout) itemViews.get(index)).setVisibility(visibility);
        }
    }

    /**
     * @param index item索引
     * @param text  文本内容
     */
    public void setItemText(int index, String text) {
        if (index >= 0 && index < itemViews.size()) {
            RelativeLayout rel = (RelativeLayout) itemViews.get(index);
            // Looks up id 299 inside the indexed item only, since every button reuses that id for
            // its text.
            TextView bigTxt = (TextView) rel.findViewById(299);
            bigTxt.setText(text);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Does not forward to View.setSelected, so the bar's own selected state stays unchanged;
        // only the check icon's drawable swaps.
        if (selectedIcon != null) {
            if (isSelected) {
                selectedIcon.setBackgroundResource(R.drawable.common_checkbox_selected);
            } else {
                selectedIcon.setBackgroundResource(R.drawable.common_checkbox_unselect);
            }
        }
    }
}
