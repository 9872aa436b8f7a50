/*
 * Sorts ApkInfo entries alphabetically by label with the default-locale Collator; compare casts
 * both arguments, so passing anything other than ApkInfo throws ClassCastException.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkNameComparator implements Comparator {

    final MyCleanerApkActivity activity;

    public int compare(Object object, Object object1) {
        return compareByApkName((ApkInfo)object, (ApkInfo)object1);
    }

    ApkNameComparator(MyCleanerApkActivity activity){
        this.activity = activity;
    }

    public int compareByApkName(ApkInfo lhs, ApkInfo rhs) {
        return Collator.getInstance().compare(lhs.label, rhs.label);
    }

}
