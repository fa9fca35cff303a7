/*
 * Forwards each single-tap-up on its TouchImageView to the tap listener held at that moment.
 */
package com.brinedor.launcher.function.wallpaper.mode;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the view's TapListener of a single tap.
 */
class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView view;

    SingleTapDetector(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.tapListener != null) {
            view.tapListener.onTap(view);
        }
        // Returns true even with no listener.
        return true;
    }
}
