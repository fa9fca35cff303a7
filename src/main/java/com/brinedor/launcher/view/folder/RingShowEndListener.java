/*
 * Ends a ring's hide animation by taking the ring off its cell layout and making the folder's
 * preview background visible again. Android also calls onAnimationEnd after a cancel, so this runs
 * when animateOpen cancels a running hide.
 */
package com.brinedor.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RingShowEndListener extends AnimatorListenerAdapter {
    final FolderRingAnimator ring;
    RingShowEndListener(FolderRingAnimator ring) {
      this.ring=ring;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (ring.cellLayout != null) {
            ring.cellLayout.removeFolderRing(ring);
        }
        if (ring.folderIcon != null) {
            ring.folderIcon.mPreviewBackground.setVisibility(View.VISIBLE);
        }
    }

}
