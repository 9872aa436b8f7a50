/*
 * Checks memory pressure from the available and total figures supplied by AppManagerConfig, and
 * keeps no state of its own.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;

public class MemoryStateChecker {

    /** 内存使用率不低于95%才会命中 */
    public static boolean isMemoryNearlyFull() {

        long memAvailable = AppManagerConfig.getAvailableMemory();
        long memTotal = AppManagerConfig.getTotalMemory();
        // A reading of -1, or available memory above total, returns false instead of computing a
        // ratio.
        if (memAvailable == -1 || memTotal == -1 || memTotal < memAvailable) {
            return false;
        }

        long memUsed = memTotal - memAvailable;
        float ratio = (float) memUsed / memTotal;
        // For total 4000 and available 150, used is 3850 and the ratio is 0.9625, so the result is
        // true. Available 250 gives 0.9375, so the result is false.
        if (!(ratio < 0.95f)) {
            return true;
        }
        return false;

    }

}
