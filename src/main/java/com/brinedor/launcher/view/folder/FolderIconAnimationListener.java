/*
 * Keeps FolderIcon.isAnimating true for the life of one animation and, once it ends, runs an
 * optional follow-up action.
 */
package com.brinedor.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderIconAnimationListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final Runnable onEnd;
    FolderIconAnimationListener(FolderIcon folderIcon, Runnable onEnd) {
        this.folderIcon = folderIcon;
        this.onEnd=onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before onEnd runs, so the follow-up already sees the icon as idle; a
        // null onEnd is allowed.
        folderIcon.isAnimating=false;
        if (onEnd != null)
            onEnd.run();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folderIcon.isAnimating=true;

    }

}
