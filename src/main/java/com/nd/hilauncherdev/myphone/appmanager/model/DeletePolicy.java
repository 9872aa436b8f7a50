package com.nd.hilauncherdev.myphone.appmanager.model;

/**
 * 枚举数据类型,是否可以保留或者可以删除
 */
public enum DeletePolicy {
    CAN_DELETE {
        // 字符串资源id
        @Override
        public int getTextResId() {
            return 2131230879;
        }
    },
    CAN_KEEP {
        // 字符串资源id
        @Override
        public int getTextResId() {
            return 2131230880;
        }
    };

    /**
     * Each constant supplies the text shown for its policy.
     */
    public abstract int getTextResId();

}
