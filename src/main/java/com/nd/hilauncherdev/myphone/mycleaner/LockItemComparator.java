/*
 * Sorts LockItem entries with locked apps first, then unlocked user apps, then unlocked system
 * apps. Within each group, labels are ordered by String.compareTo, which is case-sensitive rather
 * than locale-aware.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Comparator;

/**
 * 应用加锁信息排序类
 */
class LockItemComparator implements Comparator {

    final MyCleanerLockActivity activity;

    public int compare(Object object, Object object1) {
        return compareByLockState((LockItem)object, (LockItem)object1);
    }

    LockItemComparator(MyCleanerLockActivity activity) {
        this.activity = activity;
    }

    public int compareByLockState(LockItem lhs, LockItem rhs) {
        // The -1 default covers the one case not tested below, lhs locked and rhs unlocked, and
        // puts the locked item first. By contrast, an unlocked system app against an unlocked user
        // app returns 1.
        int result = -1;

        if (lhs.locked && rhs.locked) {
            result = lhs.label.compareTo(rhs.label);
        } else if (!lhs.locked && rhs.locked) {
            result = 1;
        } else if (!lhs.locked && !rhs.locked) {
            if (lhs.systemApp && rhs.systemApp) {
                result = lhs.label.compareTo(rhs.label);
            } else if (lhs.systemApp && !rhs.systemApp) {
                result = 1;
            } else if (!lhs.systemApp && rhs.systemApp) {
                result = -1;
            } else if (!lhs.systemApp && !rhs.systemApp) {
                result = lhs.label.compareTo(rhs.label);
            }
        }

        return result;
    }
}
