package com.nd.hilauncherdev.display.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws its bitmap unscaled at the canvas origin, ignoring bounds; alpha and colour filter calls
 * have no effect.
 */
public class StaticBitmapDrawable extends Drawable {
	private int width, height;
	private Bitmap bitmap;

	@Override
	public void draw(Canvas canvas) {
		// Needs a non-null bitmap before the first draw.
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getIntrinsicWidth() {
		// Intrinsic and minimum sizes come from the stored width and height, not from the bitmap.
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public int getMinimumWidth() {
		return width;
	}

	@Override
	public int getMinimumHeight() {
		return height;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

}
