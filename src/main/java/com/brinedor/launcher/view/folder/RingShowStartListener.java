/*
 * When the ring's grow animation starts, the folder's preview background is hidden; the hide
 * animation's end listener shows it again.
 */
package com.brinedor.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RingShowStartListener extends AnimatorListenerAdapter {
    final FolderRingAnimator ring;
    RingShowStartListener(FolderRingAnimator ring) {
        this.ring=ring;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (ring.folderIcon != null) {
            ring.folderIcon.mPreviewBackground.setVisibility(View.INVISIBLE);
        }

    }

}
