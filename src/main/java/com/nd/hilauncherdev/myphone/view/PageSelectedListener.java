package com.nd.hilauncherdev.myphone.view;

/**
 * PageSelectedListener
 * 
 */
public interface PageSelectedListener {

    /**
     * 选择某一项的响应事件
     * 
     * @param index
     */
    void onPageSelected(int index);
}
