/*
 * Gives the app background size in pixels from a dimension resource, shrunk to 90% on tablets. The
 * tablet check runs once, and its result is kept in the static scaleMode shared by every later
 * call.
 */
package com.nd.hilauncherdev.display.size;

import android.content.Context;
import android.content.res.Resources;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;

public class BackgroundSize {

    /**
     * -1 not resolved yet
     * 0 size used as is
     * 1 size scaled to 90%
     */
    public static int scaleMode = -1;

    public static int getBackgroundSize(Context context) {
    	return resolveDimension(context,R.dimen.app_background_size);
    } 

    private static int resolveDimension(Context context, int id) {
        Resources res = context.getResources();
        int value = res.getDimensionPixelSize(id);
        return scaleForDevice(context, value);
    }

    private static int scaleForDevice(Context context, int raw) {
        // For example, a 100 px dimension stays 100 on a phone and becomes 90 on a tablet.
        if (scaleMode < 0) {
            if (DisplayUtils.isTablet(context)) {
                scaleMode = 1;
            } else {
                scaleMode = 0;
            }
        }
        if (scaleMode==1) {
            // The cast truncates, so 95 px gives 85.5, stored as 85. Any scaleMode other than 1
            // returns the raw size.
            return (int)(raw * 0.9);
        }

        return raw;
    }
}
