/*
 * Sets the search overlay view back to no layer once its open animation ends, undoing the hardware
 * layer that SearchOverlay sets when it starts showing.
 */
package com.brinedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OverlayAnimationListener extends AnimatorListenerAdapter {
    final SearchOverlay overlay;

    OverlayAnimationListener(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        overlay.overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
