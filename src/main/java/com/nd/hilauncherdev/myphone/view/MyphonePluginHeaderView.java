/*
 * Builds a 48 dp title bar in code. An inner horizontal row holds a 70 dp left container with a 24
 * dp icon, a single-line title that takes the width between the containers, and a 70 dp right
 * container with an arrow icon. The right container starts INVISIBLE, so it keeps its space and
 * the title stays centered until setActionVisibility shows it. Click listeners attach to the
 * containers rather than the icons, so the whole 70 dp area responds. The setters change text,
 * colors, icons and listeners after construction.
 */
package com.nd.hilauncherdev.myphone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 手机管家插件页头部视图
 * 
 */
public class MyphonePluginHeaderView extends LinearLayout {
    
    /**
     * Used to build the child views and, in setTitleColor, to resolve color resources.
     */
    private Context context;
    
    private ImageView leftIcon; // 左侧按钮
    
    private LinearLayout leftContainer;
    
    private TextView titleView; // 中间文案
    
    private LinearLayout rightContainer;
    
    private ImageView rightArrowIcon; // 右侧可切换的图标 

    public MyphonePluginHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyphonePluginHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 48));
        setLayoutParams(lp);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.myphone_header_view_bg);

        // 1.
        LinearLayout headerView = new LinearLayout(context);
        // The inner row lets every child be vertically centered within the full 48 dp height.
        LayoutParams headerViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 48));
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setLayoutParams(headerViewParams);

        // 2. left container
        leftContainer = new LinearLayout(context);
        // 70 dp wide with 15 dp left padding, so the icon sits inset from the left edge.
        LinearLayout.LayoutParams leftIconContainerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 70), LayoutParams.MATCH_PARENT);
        leftContainer.setPadding(DisplayUtils.dpToPx(getContext(), 15), 0, 0, 0);
        leftContainer.setLayoutParams(leftIconContainerParams);
        leftContainer.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        leftIcon = new ImageView(context);
        leftIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24)));
        leftIcon.setImageResource(R.drawable.my_pic_voice_advice);
        leftContainer.addView(leftIcon);

        headerView.addView(leftContainer);

        // 3. center title
        titleView = new TextView(context);
        // A long title stays on one line and ends with an ellipsis.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        
        // Weight 1 with a MATCH_PARENT width leaves the title the row width minus the two 70 dp
        // containers.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        // The size is in sp, the default unit of setTextSize.
        titleView.setTextSize(17f);
        titleView.setTextColor(getResources().getColor(R.color.f_title));

        headerView.addView(titleView);
        
        // 4. right container
        rightContainer = new LinearLayout(context);
        LinearLayout.LayoutParams rightIconContainerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 70), LayoutParams.MATCH_PARENT);
        rightContainer.setLayoutParams(rightIconContainerParams);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        rightContainer.setPadding(0, 0, DisplayUtils.dpToPx(getContext(), 10), 0);

        rightArrowIcon = new ImageView(context);
        rightArrowIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightArrowIcon.setImageResource(R.drawable.arrow_forward);
        // INVISIBLE rather than GONE keeps the 70 dp on the right, balancing the left container.
        rightContainer.setVisibility(View.INVISIBLE);
        rightContainer.addView(rightArrowIcon);

        headerView.addView(rightContainer);
        
        addView(headerView);
    }
    
    public void setTitle(String text) {
        titleView.setText(text);
    }
    
    public void setTitleColor(int color) {
        // Takes a color resource id, which is resolved through the resources, not a color value.
        titleView.setTextColor(context.getResources().getColor(color));
    }
    
    public void setLeftClickListener(OnClickListener listener) {
        // Attached to the whole left container, so taps beside the icon also count.
        leftContainer.setOnClickListener(listener);
    }
    
    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setActionVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        rightContainer.setVisibility(visibility);
    }

    public void setIconResource(int resId) {
        rightArrowIcon.setImageResource(resId);
    }

    public void setActionClickListener(OnClickListener listener) {
        // Attached to the whole right container; it fires only while the container is shown.
        rightContainer.setOnClickListener(listener);
    }

}
