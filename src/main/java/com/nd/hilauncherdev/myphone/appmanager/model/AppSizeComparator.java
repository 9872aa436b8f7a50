package com.nd.hilauncherdev.myphone.appmanager.model;

import java.util.Comparator;

/**
 * 应用占用空间比较器
 *
 */
public class AppSizeComparator implements Comparator {
    public int compare(Object left, Object right) {
        return compareBySize((AppInfo) left, (AppInfo) right);


    }

    /*将应用程序按储存空间比较的排序算法*/
    public int compareBySize(AppInfo Size1, AppInfo Size2) {

        return Size1.size == Size2.size ? 0 : (Size1.size > Size2.size ? -1 : 1);

    }

}
