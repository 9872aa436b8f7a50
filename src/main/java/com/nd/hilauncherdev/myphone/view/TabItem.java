/*
 * Holds one tab's label, optional icon and computed positions; MyPhoneViewPagerTab fills and reads
 * these fields directly.
 */
package com.nd.hilauncherdev.myphone.view;

import android.graphics.drawable.Drawable;

/**
 * 每个标签
 */
class TabItem {

    Drawable icon;

    String label;

    float labelWidth;

    float labelX;

    float itemWidth;
    
    float itemLeft;

    float labelY;

    float centerX;

    final MyPhoneViewPagerTab owner;

    TabItem(MyPhoneViewPagerTab myPhoneViewPagerTab) {
        owner = myPhoneViewPagerTab;
    }
    
}
