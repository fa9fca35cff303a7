/*
 * Animator listener for opening a folder. On start it announces the open, with the content grid's
 * column and row counts, and sets state 1. On end it sets state 2, runs the optional end action,
 * then calls onOpenComplete.
 */
package com.brinedor.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.accessibility.AccessibilityEvent;

import com.brinedor.launcher.R;

class FolderOpenAnimationListener extends AnimatorListenerAdapter {
    final Folder folder;
    final Runnable endAction;

    FolderOpenAnimationListener(Folder folder, final Runnable endAction) {
        this.folder = folder;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.state = 2;

        // A null end action is skipped.
        if (endAction != null) {
            endAction.run();
        }

        folder.onOpenComplete();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folder.sendAccessibilityMessage(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                String.format(folder.getContext().getString(R.string.folder_opened),
                        folder.content.getCountX(), folder.content.getCountY()));

        folder.state = 1;
    }
}
