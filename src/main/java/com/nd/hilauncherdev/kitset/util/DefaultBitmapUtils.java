package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps for icons that come as drawables.
 */
public class DefaultBitmapUtils {

    private static final int ICON_SIZE_DP = 48;

    /**
     * A bitmap of the drawable at its own size, or at the launcher icon size when it has none.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy, so callers must not recycle it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return draw(drawable, DisplayUtils.dpToPx(context, ICON_SIZE_DP));
    }

    /**
     * The system's default application icon.
     */
    public static Bitmap getDefaultBitmap(Resources res) {
        // Same rounding as DisplayUtils.dpToPx, done from Resources: 48 dp at density 2.0 gives 96
        // px.
        return draw(res.getDrawable(android.R.drawable.sym_def_app_icon, null),
                (int) (ICON_SIZE_DP * res.getDisplayMetrics().density + 0.5f));
    }

    private static Bitmap draw(Drawable drawable, int size) {
        // Drawables with no intrinsic size report -1, as colour drawables do, and take the given
        // square size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
