/*
 * Animator listener for closing a folder. On start it announces the close for accessibility and
 * sets state 1. On end it completes the close, drops the folder's hardware layer and sets state 0.
 */
package com.brinedor.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.brinedor.launcher.R;

class FolderCloseAnimationListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderCloseAnimationListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.onCloseComplete();
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.state = 0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.sendAccessibilityMessage(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                folder.getContext().getString(R.string.folder_closed));

        folder.state = 1;
    }
}
