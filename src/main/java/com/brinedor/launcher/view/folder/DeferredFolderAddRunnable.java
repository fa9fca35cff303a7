/*
 * Deferred drop step that, when run, finishes a drop on the folder by forwarding the stored
 * target, event and both flags to onDropCompleted.
 */
package com.brinedor.launcher.view.folder;

import android.view.View;

import com.brinedor.launcher.control.DropEvent;

class DeferredFolderAddRunnable implements Runnable {
    final Folder folder;
    final View target;
    final DropEvent event;
    final boolean isFlingToDelete;
    final boolean success;

    DeferredFolderAddRunnable(Folder folder, View target, DropEvent event, final boolean isFlingToDelete, final boolean success) {
        this.folder = folder;
        this.target = target;
        this.event = event;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public void run() {
        folder.onDropCompleted(target, event, isFlingToDelete, success);
        // The folder's deferredAction is cleared after the call, so the folder no longer holds
        // this finished action.
        folder.deferredAction = null;
    }
}
