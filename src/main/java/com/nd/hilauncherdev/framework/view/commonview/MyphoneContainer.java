/*
 * Builds a full-screen vertical page in code: a plugin header on top, a weighted content area
 * under it that holds the caller's view, and optional bottom button bars appended below that view.
 * setContent must run first, because it creates both the header and the content layout that the
 * header setters and bar builders use. Two bars can exist at once, a plain one and one with a
 * check button, and the selected flag decides which one is visible. Every button that createItem
 * builds goes into one list, so item indices follow creation order across both bars.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.myphone.view.MyphonePluginHeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyphoneContainer extends LinearLayout {

    private Context context;
    private LinearLayout contentLayout;//内容区域，headview在上面
    private MyphonePluginHeaderView headerView;//头布局

    private LinearLayout selectedLayout;//下部选中布局
    private LinearLayout unselectedLayout;//下部未选中布局
    /**
     * Holds the outer RelativeLayout of every button made by createItem, in creation order. It is
     * created by the first bar builder that runs and is never cleared, so indices keep growing
     * across calls.
     */
    private List itemViews;

    /**
     * Points only at the check icon of the most recently built select button, and setSelected
     * changes just this one icon.
     */
    private ImageView selectedIcon;//选择图标
    /**
     * Read by setBottomVisibility to pick which bar to show or hide, and written only by
     * setSelectedState.
     */
    private boolean selected;


    public MyphoneContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyphoneContainer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 初始化控件
     */

    private void init() {
        // Both constructors end here, so the container always fills its parent and stacks its
        // children from top to bottom.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
    }

    /**
     * 添加默认的headerview
     */
    private void addHeader() {
        headerView = new MyphonePluginHeaderView(context);
        addView(headerView);
    }

    /**
     * 设置主体内容
     */

    public void setContent(String title, View view, int bgRid) {
        // Each call adds another header and content area and repoints headerView and contentLayout
        // at the new ones.
        addHeader();
        if (title != null) {
            setHeaderTitle(title);
        }
        // Weight 1 makes this area take all the height left under the header.
        RelativeLayout contentDecorLayout = new RelativeLayout(context);
        contentDecorLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0f));
        contentDecorLayout.setBackgroundResource(R.drawable.myphone_bg_color);

        addView(contentDecorLayout);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.setLayoutParams(contentParams);
        contentDecorLayout.addView(contentLayout);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);

        // The caller's view gets weight 1 inside the vertical contentLayout. Bars added later by
        // addNormalItems or addSelectableItems therefore sit below it at their fixed 60dp height,
        // and the view keeps the rest.
        contentLayout.addView(view, params);
    }

    /**
     * 添加普通的下部布局
     */
    public void addNormalItems(String[] texts, int[] imgs, View.OnClickListener[] listeners) {
        // Null texts adds nothing. Otherwise imgs and listeners, when not null, must be at least
        // as long as texts, since they are read with the same index i.
        if (texts != null) {
            if (itemViews == null) {
                itemViews = new ArrayList();
            }
            // A new bar is made on every call and unselectedLayout is repointed to it, so
            // setSelectedState and setBottomVisibility only reach the latest one.
            unselectedLayout = new LinearLayout(context);
            LinearLayout.LayoutParams unselectedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    dpToPx(context, 60));
            unselectedLayout.setGravity(Gravity.CENTER);
            unselectedLayout.setOrientation(LinearLayout.HORIZONTAL);
            unselectedLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    dpToPx(context, 60)));
            unselectedLayout.setBackgroundResource(R.drawable.common_btn_layout_bg);

            // A 6dp left padding with none on the right pairs with each item's 6dp right margin,
            // giving equal 6dp gaps before, between and after the buttons.
            unselectedLayout.setPadding(dpToPx(context, 6), dpToPx(context, 6), 0, dpToPx(context, 6));

            unselectedLayout.setLayoutParams(unselectedLayoutParams);
            contentLayout.addView(unselectedLayout);


            // Every button here uses type 3, which createItem paints orange. An image value of -1
            // means no icon.
            for (int i = 0; i < texts.length; i++) {
                int img = -1;
                if (imgs != null) {
                    img = imgs[i];
                }
                if (listeners == null || listeners[i] == null) {
                    unselectedLayout.addView(createItem(texts[i], img, null, 3));
                } else {
                    unselectedLayout.addView(createItem(texts[i], img, listeners[i], 3));
                }
            }
        }

    }

    /**
     * 添加下部可选择的布局
     * texts 文本
     * imgs 图标
     * listeners 点击事件
     * selectListener 选择监听事件
     */
    public void addSelectableItems(String[] texts, int[] imgs, View.OnClickListener[] listeners, View.OnClickListener selectListener) {
        if (texts != null) {
            if (itemViews == null) {
                itemViews = new ArrayList();
            }
            // Each call builds a new bar and repoints selectedLayout to it; setSelectedState(true)
            // is what makes it visible.
            selectedLayout = new LinearLayout(context);
            LinearLayout.LayoutParams selectedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    dpToPx(context, 60));
            selectedLayout.setBackgroundResource(R.drawable.common_btn_layout_bg);
            selectedLayout.setPadding(dpToPx(context, 6), dpToPx(context, 6), 0, dpToPx(context, 6));
            selectedLayout.setLayoutParams(selectedLayoutParams);
            selectedLayout.setOrientation(LinearLayout.HORIZONTAL);
            selectedLayout.setGravity(Gravity.CENTER);
            contentLayout.addView(selectedLayout);

            selectedLayout.setVisibility(View.GONE);//默认隐藏

            RelativeLayout itemsRelativeLayout = new RelativeLayout(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            itemsRelativeLayout.setLayoutParams(params);

            selectedLayout.addView(itemsRelativeLayout);


            // The select button is pinned to the right at 54dp wide. Its id 99 lets the item row
            // be laid out LEFT_OF it, so the buttons share the remaining width.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                    dpToPx(context, 54), LayoutParams.MATCH_PARENT);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            RelativeLayout selectButton = createSelectButton(selectListener);

            selectButton.setId(99);

            selectButton.setLayoutParams(buttonParams);

            itemsRelativeLayout.addView(selectButton);

            RelativeLayout.LayoutParams itemsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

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
                // Alternates colours by position: i=0 gives (1%2)=1, so type 0, orange; i=1 gives
                // (2%2)=0, so type 1, red; then orange again for i=2.
                int type = ((i + 1) % 2) == 0 ? 1 : 0;
                if (listeners == null || listeners[i] == null) {
                    itemsLayout.addView(createItem(texts[i], img, null, type));
                } else {
                    itemsLayout.addView(createItem(texts[i], img, listeners[i], type));
                }
            }
        }

    }

    /**
     * 创建下拉选择按钮
     */
    private RelativeLayout createSelectButton(OnClickListener listener) {
        // Replaces selectedIcon with a new check image that starts in the unselected drawable. The
        // listener goes on the inner layout, which is the view that carries the checkbox
        // background.
        RelativeLayout itemLayout = new RelativeLayout(context);
        LinearLayout itemInnerLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, dpToPx(context, 6), 0);
        itemInnerLayout.setLayoutParams(params);
        itemInnerLayout.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
        itemInnerLayout.setGravity(Gravity.CENTER);

        selectedIcon = new ImageView(context);
        selectedIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        selectedIcon.setBackgroundResource(R.drawable.common_checkbox_unselect);
        itemInnerLayout.addView(selectedIcon);

        itemInnerLayout.setOnClickListener(listener);

        itemLayout.addView(itemInnerLayout);
        return itemLayout;
    }

    /**
     * text 文本
     * img 图标
     * OnClickListener 点击监听事件
     * type  默认为3 item 位于左部 为0 ，位于右部为1 ，单独存在位中部为3.
     */
    private RelativeLayout createItem(String text, int img, OnClickListener listener, int type) {
        // Each button is a RelativeLayout with weight 1 and a 6dp right margin, wrapping a centred
        // LinearLayout that carries the background, the optional icon and the text.
        RelativeLayout itemLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        itemLayoutParams.setMargins(0, 0, dpToPx(context, 6), 0);
        itemLayout.setLayoutParams(itemLayoutParams);

        LinearLayout itemInnerLayout = new LinearLayout(context);
        // Ids 199 and 299 repeat in every button, so they are unique only within one item. Look
        // them up through the item view returned by getItemView, not from the container.
        itemInnerLayout.setId(199);
        RelativeLayout.LayoutParams itemInnerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        itemInnerLayout.setLayoutParams(itemInnerLayoutParams);
        int bg;
        // Only type 1 gets the red background; 0, 3 and any other value get orange.
        if (type == 0) {
            bg = R.drawable.common_btn_orange_selector;
        } else if (type == 1) {
            bg = R.drawable.common_btn_red_selector;
        } else {
            bg = R.drawable.common_btn_orange_selector;
        }
        itemInnerLayout.setBackgroundResource(bg);
        itemInnerLayout.setGravity(Gravity.CENTER);
        // A value of -1 from a null imgs array, or any value up to 0, leaves the button without an
        // icon.
        if (img > 0) {
            ImageView bigImg = new ImageView(context);

            bigImg.setBackgroundResource(img);
            itemInnerLayout.addView(bigImg);

        }

        TextView bigTxt = new TextView(context);
        bigTxt.setSingleLine(true);
        // A TextView marquee only runs while the view is selected. With single line, MARQUEE
        // ellipsizing and a repeat limit of -1, text too long for the button keeps scrolling
        // without end.
        bigTxt.setSelected(true);
        bigTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        bigTxt.setHorizontallyScrolling(true);
        bigTxt.setMarqueeRepeatLimit(-1);
        bigTxt.setId(299);
        LinearLayout.LayoutParams bigTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bigTxt.setLayoutParams(bigTextLayoutParams);
        bigTxt.setGravity(Gravity.CENTER);
        bigTxt.setTextSize(18);
        bigTxt.setTextColor(getResources().getColor(R.color.white));
        bigTxt.setText(text);
        LinearLayout.LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dpToPx(context, 3), 0, 0, 0);
        bigTxt.setLayoutParams(textParams);
        itemInnerLayout.addView(bigTxt);
        itemInnerLayout.setOnClickListener(listener);
        itemLayout.addView(itemInnerLayout);
        // Adding the button to itemViews is what gives it an index for setItemVisibility and
        // getItemView.
        itemViews.add(itemLayout);
        return itemLayout;
    }

    /**
     * @param listener 添加头部的左事件
     */
    public void setHeaderClickListener(OnClickListener listener) {
        // The header setters do nothing until setContent has created headerView.
        if (headerView != null) {
            headerView.setLeftClickListener(listener);
        }
    }

    /**
     * @param index      下部item的索引，可使用getItemView或findById(299)获取
     * @param visibility 设置是否显示
     */
    public void setItemVisibility(int index, int visibility) {
        // Out-of-range indices are ignored. itemViews exists only after one of the bar builders
        // has run.
        if (index >= 0 && index < itemViews.size()) {
            ((RelativeLayout) itemViews.get(index)).setVisibility(visibility);
        }
    }

    /**
     * dp转换为px
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 6dp at density
        // 2.625 is 15.75, plus 0.5 is 16.25, which truncates to 16.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 下部布局是否可见
     */
    public void setBottomVisibility(int visibility) {
        // Acts only on the bar that matches the current mode; the other bar keeps its visibility.
        if (isSelectMode()) {
            if (selectedLayout != null) {
                selectedLayout.setVisibility(visibility);
            }
        } else {
            if (unselectedLayout != null) {
                unselectedLayout.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置选择模式
     */
    public void setSelectedState(boolean isSelected) {
        // The mode is stored before the views change, so setBottomVisibility later targets the bar
        // shown here. Bars that were never built are skipped.
        selected = isSelected;
        if (isSelected) {
            if (selectedLayout != null) {
                selectedLayout.setVisibility(View.VISIBLE);
            }
            if (unselectedLayout != null) {
                unselectedLayout.setVisibility(View.GONE);
            }
        } else {
            if (unselectedLayout != null) {
                unselectedLayout.setVisibility(View.VISIBLE);
            }
            if (selectedLayout != null) {
                selectedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取当前模式
     */
    public boolean isSelectMode() {
        return selected;
    }

    /**
     * @param title 设置头部header标题
     */
    public void setHeaderTitle(String title) {
        if (title != null && headerView != null) {
            headerView.setTitle(title);
        }
    }

    /**
     * @param visibility 设置是否可见
     */
    public void setHeaderIcon(int visibility) {
        if (headerView != null) {
            headerView.setActionVisibility(visibility);
        }
    }

    /**
     * 设置头部的图标
     */
    public void setHeaderImage(int id) {
        if (headerView != null) {
            headerView.setIconResource(id);
        }
    }
    /**
     * 设置headviews点击事件
     */
    public void setHeaderButtonListener(OnClickListener listener) {
        if (headerView != null) {
            headerView.setActionClickListener(listener);
        }
    }

    /**
     * @param index 获取该item索引的对应item view
     */
    public View getItemView(int index) {
        // Returns null for an out-of-range index. Index 0 is the first button ever created,
        // whichever bar it belongs to.
        return (index >= 0 && index < itemViews.size()) ? (View) itemViews.get(index) : null;
    }


    /**
     * 切换选择按钮的图标
     */
    @Override
    public void setSelected(boolean isSelected) {
        // Does not call View.setSelected, so the container's own selected state is left alone.
        // Only the latest select button's check drawable swaps, and nothing happens before
        // addSelectableItems has run.
        if (selectedIcon != null) {
            if (isSelected) {
                selectedIcon.setBackgroundResource(R.drawable.common_checkbox_selected);
            } else {
                selectedIcon.setBackgroundResource(R.drawable.common_checkbox_unselect);
            }
        }
    }
}
