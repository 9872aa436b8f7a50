/*
 * Orders ApkInfo entries by count, highest first, and breaks ties with a locale-aware Collator
 * comparison of labels; the untyped compare casts both arguments to ApkInfo and delegates.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkCountComparator implements Comparator {

    final MyCleanerApkActivity activity;

    public int compare(Object object, Object object1) {
        return compareByApkCount((ApkInfo)object, (ApkInfo)object1);
    }

    ApkCountComparator(MyCleanerApkActivity activity){
        this.activity = activity;
    }

    public int compareByApkCount(ApkInfo lhs, ApkInfo rhs) {
        if(lhs.count == rhs.count){
            return Collator.getInstance().compare(lhs.label, rhs.label);
        }else{
            // Sorts in descending order: counts 5 and 2 return -1, so the entry with 5 sorts
            // first.
            return lhs.count > rhs.count ? -1 : 1;
        }
    }

}
