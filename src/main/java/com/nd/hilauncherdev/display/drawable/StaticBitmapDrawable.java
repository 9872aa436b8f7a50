/*
 * A Drawable that wraps one bitmap and paints it unscaled at the canvas origin without a paint.
 * Its bounds, alpha and colour filter do not change what is drawn. Its intrinsic and minimum sizes
 * are the bitmap's pixel size.
 */
package com.nd.hilauncherdev.display.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class StaticBitmapDrawable extends Drawable {
	private int width, height;
	private Bitmap bitmap;

	public StaticBitmapDrawable(Bitmap bitmap) {
		// The bitmap must be non-null, as its size is read here and stored.
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		// The bitmap comes from the constructor.
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public int getOpacity() {
		// It is reported as translucent whatever the bitmap holds, so views do not treat it as
		// covering what lies behind.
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
		// Intrinsic and minimum sizes are the bitmap's, stored when the drawable is made.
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
