package com.nd.hilauncherdev.myphone.view;

/**
 * 限制滑动事件
 * 
 */
public interface TouchStateListener {

    /**
     * onTouchState
     * 
     * @param limitSwipe
     *            limit swipe event area. false:full;true:limit
     * @param blockOuterSwipe
     *            whether swipe event delivery to this layout or outer.(off container).
     *            true:block;false:deliver
     * @param pageCount
     *            all items count
     * @param pageIndex
     *            selected item
     */
    void onTouchState(boolean limitSwipe, boolean blockOuterSwipe, int pageCount, int pageIndex);

}
