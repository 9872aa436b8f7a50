/*
 * Marks whether an app may be deleted or is suggested to keep; each constant gives the string
 * resource id of its display text.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 枚举数据类型,是否可以保留或者可以删除
 */
public enum DeletePolicy {
    CAN_DELETE {
        // 字符串资源id
        @Override
        public int getTextResId() {
            return R.string.appmanager_software_can_delete;
        }
    },
    CAN_KEEP {
        // 字符串资源id
        @Override
        public int getTextResId() {
            return R.string.appmanager_software_not_delete;
        }
    };

    /**
     * Each constant overrides this to return its own text resource.
     */
    public abstract int getTextResId();

}
