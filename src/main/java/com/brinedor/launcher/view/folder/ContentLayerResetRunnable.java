/*
 * Runnable that drops the folder content's hardware layer by setting its layer type back to none.
 */
package com.brinedor.launcher.view.folder;

import android.view.View;

class ContentLayerResetRunnable implements Runnable {
    final Folder folder;

    ContentLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.content.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
