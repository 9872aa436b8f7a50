package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The opposite colour of color, with the given alpha.
     */
    public static int invertColor(int alpha, int color) {
        // The colour's own alpha is dropped. Each channel becomes 255 minus itself, so red 48
        // becomes 207.
        return Color.argb(alpha, 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }
}
