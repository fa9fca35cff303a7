/*
 * Callback whose onAlarm reorders the folder's items from reorderFrom to reorderTo. Both values
 * are read when the alarm fires, so they must be set before then.
 */
package com.brinedor.launcher.view.folder;

import com.brinedor.launcher.control.DragDropTarget;
import com.brinedor.launcher.utils.DragObject;

class FolderUpdateListener implements DragDropTarget {
    final Folder folder;

    FolderUpdateListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAlarm(DragObject dragObject) {
        folder.reorder(folder.reorderFrom, folder.reorderTo);
    }
}
