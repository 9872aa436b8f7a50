/*
 * Orders AppInfo objects by stored size, largest first.
 */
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
    public int compareBySize(AppInfo left, AppInfo right) {

        // Entries still at -1 (unmeasured) sort after every measured size.
        return left.size == right.size ? 0 : (left.size > right.size ? -1 : 1);

    }

}
