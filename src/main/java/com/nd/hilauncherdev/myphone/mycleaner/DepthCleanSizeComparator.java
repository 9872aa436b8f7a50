/*
 * Orders ProcessItem entries by memory, largest first, and breaks ties with a default-locale
 * Collator comparison of labels; compare casts both Object arguments to ProcessItem.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ProcessItem;

import java.text.Collator;
import java.util.Comparator;

/** 按照内存大小排序的比较器 */
class DepthCleanSizeComparator implements Comparator {

    final DepthCleanActivity2 activity;

    public int compare(Object lhs, Object rhs) {
        return compareBySize((ProcessItem)lhs, (ProcessItem)rhs);
    }

    DepthCleanSizeComparator(DepthCleanActivity2 activity){
        this.activity = activity;
    }

    public int compareBySize(ProcessItem lhs, ProcessItem rhs) {
        if (lhs.memory < rhs.memory) {
            // Returning 1 when lhs uses less memory pushes it later, so memory 20 sorts after
            // memory 50.
            return 1;
        } else if (lhs.memory > rhs.memory) {
            return -1;
        } else {
            return Collator.getInstance().compare(lhs.label, rhs.label);
        }
    }
}
