/*
 * Grows the folder ring each frame, widening it more than it heightens, and redraws the cell
 * layout when one is set.
 */
package com.brinedor.launcher.view.folder;

import android.animation.ValueAnimator;

class RingGrowUpdate implements ValueAnimator.AnimatorUpdateListener {

    final FolderRingAnimator ring;
    final int size;

    RingGrowUpdate(FolderRingAnimator ring, int size) {
        this.ring = ring;
        this.size = size;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        // With size 100 and progress 0.5, scaleX is 115 and scaleY 107.5; at the end they reach
        // 130 and 115.
        ring.scaleX = (1.0f + 0.3f * progress) * size;
        ring.scaleY = (1.0f + 0.15f * progress) * size;
        if (ring.cellLayout != null) {
            ring.cellLayout.invalidate();
        }

    }

}
