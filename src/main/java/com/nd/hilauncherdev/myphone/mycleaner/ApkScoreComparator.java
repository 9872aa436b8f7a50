/*
 * Orders ApkInfo entries by score, highest first, and breaks ties with a default-locale Collator
 * comparison of labels; compare casts its Object arguments to ApkInfo and delegates.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkScoreComparator implements Comparator {

    final MyCleanerApkActivity activity;

    public int compare(Object object, Object object1) {
        return compareByApkScore((ApkInfo)object, (ApkInfo)object1);
    }

    ApkScoreComparator(MyCleanerApkActivity activity){
        this.activity = activity;
    }

    public int compareByApkScore(ApkInfo lhs, ApkInfo rhs) {
        if(lhs.score == rhs.score){
            return Collator.getInstance().compare(lhs.label, rhs.label);
        }else{
            // Sorts in descending order: scores 80 and 60 return -1, so the entry with 80 comes
            // first.
            return lhs.score > rhs.score ? -1 : 1;
        }
    }

}
