package com.nd.hilauncherdev.myphone.view;

/**
 * 滑动超过最后一页时的回调
 * 
 */
public interface OverScrollListener {
    /**
     * 
     * 选择最后一项时往右滑动
     * 
     */
    void onOverScroll();
}
