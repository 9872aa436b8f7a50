/*
 * Converts dp and sp to pixels, and reads screen size and size class from the context's resources.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 14 dp at density 2.625 is 36.75, then
        // 37.25, giving 37.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenShortSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter side, whatever the orientation.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Size classes ascend, so this is true for large and xlarge.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
