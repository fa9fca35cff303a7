package com.brinedor.launcher.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon bitmap that can be washed out with white; the icon alpha is the strength of that wash,
 * 0 drawing the icon as it is.
 */
public class AlphaIconDrawable extends BitmapDrawable {
    private int iconAlpha;

    public AlphaIconDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public int getIconAlpha() {
        return iconAlpha;
    }

    public void setIconAlpha(int alpha) {
        iconAlpha = alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        if (iconAlpha > 0) {
            setColorFilter(Color.argb(iconAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            super.draw(canvas);
            clearColorFilter();
        } else {
            super.draw(canvas);
        }
    }
}
