/*
 * Touch listener that consumes every touch event on its view.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.MotionEvent;
import android.view.View;

class WallpaperTouchListener implements View.OnTouchListener {
    final WallpaperImageShowActivity activity;

    WallpaperTouchListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true means the view's own touch handling, such as click detection, never sees
        // these events.
        return true;
    }
}
