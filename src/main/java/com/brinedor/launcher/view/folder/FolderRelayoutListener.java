/*
 * Callback whose onAlarm makes the folder relayout its items; the DragObject passed in is not
 * used.
 */
package com.brinedor.launcher.view.folder;

import com.brinedor.launcher.control.DragDropTarget;
import com.brinedor.launcher.utils.DragObject;

class FolderRelayoutListener implements DragDropTarget {
    final Folder folder;

    FolderRelayoutListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAlarm(DragObject dragObject) {
        folder.relayout();
    }
}
