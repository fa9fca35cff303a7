package com.brinedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Drops the hardware layer once the open animation ends.
 */
class OverlayAnimationListener extends AnimatorListenerAdapter {
    final SearchOverlay overlay;

    OverlayAnimationListener(SearchOverlay searchoverlay) {
        overlay = searchoverlay;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        overlay.overlayView.setLayerType(0, null);
    }
}
