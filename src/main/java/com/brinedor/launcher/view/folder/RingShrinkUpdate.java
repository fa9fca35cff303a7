/*
 * Mirrors the grow step: each frame shrinks the ring from its grown size back to size and redraws
 * the cell layout if set.
 */
package com.brinedor.launcher.view.folder;

import android.animation.ValueAnimator;

class RingShrinkUpdate implements ValueAnimator.AnimatorUpdateListener {

    final FolderRingAnimator ring;
    final int size;
    RingShrinkUpdate(FolderRingAnimator ring,int size) {
        this.ring =ring;
            this.size=size;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        // Using 1 - progress runs the grow curve backwards: with size 100, progress 0 gives 130 by
        // 115 and progress 1 gives 100 by 100.
        ring.scaleX = (1.0f + (1 - progress) * 0.3f) * size;
        ring.scaleY = (1.0f + (1 - progress) * 0.15f) *  size;
        if (ring.cellLayout != null) {
            ring.cellLayout.invalidate();
        }

    }

}
