/*
 * Orders AppInfo objects by label in the default locale's collation; both list builders use it to
 * sort their results.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import java.text.Collator;
import java.util.Comparator;

/**
 * 应用标签比较器
 */
public class AppLabelComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AppInfo left = (AppInfo) o1;
        AppInfo right = (AppInfo) o2;
        return compareByLabel(left, right);
    }

    /*将应用程序按名称比较的排序算法*/
    public int compareByLabel(AppInfo left, AppInfo right) {
        // A Collator is fetched on every comparison and follows locale rules, not raw char codes.
        Collator collatorInstance = Collator.getInstance();
        return collatorInstance.compare(left.getLabel(), right.getLabel());
    }

}
