/*
 * Runnable that sets the folder view's layer type back to none, dropping any hardware layer.
 */
package com.brinedor.launcher.view.folder;

import android.view.View;

class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
