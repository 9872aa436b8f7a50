/*
 * Orders ApkInfo entries by size in ascending order, unlike the count and score comparators, and
 * breaks ties with a locale-aware Collator comparison of labels.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkSizeComparator implements Comparator {

    final MyCleanerApkActivity activity;

    public int compare(Object object, Object object1) {
        return compareByApkSize((ApkInfo)object, (ApkInfo)object1);
    }

    ApkSizeComparator(MyCleanerApkActivity activity){
        this.activity = activity;
    }

    public int compareByApkSize(ApkInfo lhs, ApkInfo rhs) {
        if(lhs.size == rhs.size){
            return Collator.getInstance().compare(lhs.label, rhs.label);
        }else if(lhs.size < rhs.size){
            return -1;
        }else{
            return 1;
        }
    }
}
