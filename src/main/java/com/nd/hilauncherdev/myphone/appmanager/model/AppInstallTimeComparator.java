/*
 * Orders AppInfo objects by install time, newest first, for sorting app lists.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import java.util.Comparator;

/**
 * 应用安装时间比较
 */
public class AppInstallTimeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        AppInfo left = (AppInfo) o1;
        AppInfo right= (AppInfo) o2;
        return compareByInstallTime(left, right);
    }

    /*将应用程序按安装时间比较的排序算法*/
    public int compareByInstallTime(AppInfo left, AppInfo right) {
        // Compares instead of subtracting so large millisecond values cannot overflow; 200 vs 100
        // gives -1, so 200 sorts first.
        return left.installTime == right.installTime ? 0 : (left.installTime > right.installTime ? -1 : 1);
    }
   
}
