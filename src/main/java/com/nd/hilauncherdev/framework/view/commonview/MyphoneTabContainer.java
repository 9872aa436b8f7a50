package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.myphone.view.MyPhoneViewPager;
import com.nd.hilauncherdev.myphone.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.myphone.view.MyphonePluginHeaderView;

/**
 * A page with a header, a tab bar and the pages that swipe below it. The tab bar and the pager are
 * linked, so a tap on a tab scrolls the pager and a swipe moves the tab's underline.
 */
public class MyphoneTabContainer extends LinearLayout {

    private MyphonePluginHeaderView headerView;

    private MyPhoneViewPagerTab tabBar;

    private MyPhoneViewPager viewPager;

    public MyphoneTabContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.myphone_bg_color);
        headerView = new MyphonePluginHeaderView(context);
        addView(headerView);
        tabBar = new MyPhoneViewPagerTab(context);
        tabBar.setDefaultBackground();
        // The tab bar lays itself out from the height it is given, so it gets a fixed one.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 48)));
        viewPager = new MyPhoneViewPager(context);
        // Height 0 with weight 1 gives the pager all the space left under the header and the tab
        // bar.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        viewPager.setTab(tabBar);
        tabBar.setViewPager(viewPager);
    }

    public void setHeaderClickListener(OnClickListener listener) {
        // Only the header's left button gets the listener.
        headerView.setLeftClickListener(listener);
    }

    /**
     * Sets the title, the pages and one tab label per page; call it once.
     */
    public void setup(View unused, String title, View[] pages, String[] labels) {
        headerView.setTitle(title);
        for (View page : pages) {
            viewPager.addView(page, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        tabBar.setLabels(labels);
    }

    public void refreshTabs() {
        // requestLayout handles changed sizes. invalidate forces a redraw even when the sizes stay
        // the same.
        tabBar.requestLayout();
        tabBar.invalidate();
    }

    public MyPhoneViewPagerTab getTabBar() {
        return tabBar;
    }

    public MyPhoneViewPager getViewPager() {
        return viewPager;
    }
}
