/*
 * Orders ProcessItem entries by memory, largest first, and breaks ties with a default-locale
 * Collator on labels. It mirrors DepthCleanSizeComparator but is bound to
 * MycleanerMemoryActivity2.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ProcessItem;

import java.text.Collator;
import java.util.Comparator;

/** 按照内存大小排序的比较器 */
class MemorySizeComparator implements Comparator {

    final MycleanerMemoryActivity2 activity;

    public int compare(Object object, Object object1) {
        return compareByMemorySize((ProcessItem)object, (ProcessItem)object1);
    }

    MemorySizeComparator(MycleanerMemoryActivity2 activity) {
        this.activity = activity;
    }

    public int compareByMemorySize(ProcessItem lhs, ProcessItem rhs) {
        if (lhs.memory < rhs.memory) {
            // Items with memory 20 and 50 return 1 here, so the item with 50 sorts first.
            return 1;
        } else if (lhs.memory > rhs.memory) {
            return -1;
        } else {
            return Collator.getInstance().compare(lhs.label, rhs.label);
        }
    }

}
