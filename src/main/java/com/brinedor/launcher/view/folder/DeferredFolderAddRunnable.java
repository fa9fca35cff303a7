package com.brinedor.launcher.view.folder;

import android.view.View;

import com.brinedor.launcher.control.DropEvent;

/**
 * Completes a drop that was deferred, with the values captured here.
 */
class DeferredFolderAddRunnable implements Runnable {
    final Folder folder;
    final View view;
    final DropEvent dragItem;
    final boolean animated;
    final boolean restoreState;

    DeferredFolderAddRunnable(Folder folder, View view, DropEvent dragItem, final boolean animated, final boolean restoreState) {
        this.folder = folder;
        this.view = view;
        this.dragItem = dragItem;
        this.animated = animated;
        this.restoreState = restoreState;
    }

    /**
     * deferredAction is cleared only after onDropCompleted returns, so it still refers to this
     * runnable during that call.
     */
    @Override
    public void run() {
        folder.onDropCompleted(view, dragItem, animated, restoreState);
        folder.deferredAction = null;
    }
}
