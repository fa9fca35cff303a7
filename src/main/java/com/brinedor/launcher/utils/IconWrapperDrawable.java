/*
 * Gives a wrapped drawable a fixed square size. The wrapper reports size as its intrinsic width
 * and height, and it passes bounds, drawing, alpha and color filter straight through to the
 * wrapped drawable.
 */
package com.brinedor.launcher.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps an icon drawable and gives it a fixed size; drawable is the wrapped one.
 */
public class IconWrapperDrawable extends Drawable {
    public final Drawable drawable;
    private final int size;

    public IconWrapperDrawable(Drawable drawable, int size) {
        this.drawable = drawable;
        this.size = size;
        // Bounds are set at once, so through onBoundsChange the wrapped drawable is sized before
        // the first draw.
        setBounds(0, 0, size, size);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the wrapped drawable is.
        return PixelFormat.TRANSLUCENT;
    }
}
