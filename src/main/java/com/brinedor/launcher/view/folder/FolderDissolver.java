/*
 * Runnable that removes a folder holding one item or none from its cell layout, the database, the
 * drag controller and the launcher. A lone remaining item is turned into a shortcut view, moved in
 * the database to the folder's container, screen and cell, and added to the workspace there.
 */
package com.brinedor.launcher.view.folder;

import android.view.View;

import com.brinedor.launcher.R;
import com.brinedor.launcher.control.DropTarget;
import com.brinedor.launcher.model.LauncherModel;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.view.CellLayout;

class FolderDissolver implements Runnable {
    final Folder folder;

    FolderDissolver(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        CellLayout content = folder.launcher.getCellLayout(folder.info.container, folder.info.screenId);
        View finalItem = null;
        // With exactly one item left, its shortcut view is made now, but it is added to the
        // workspace only after the folder icon has been removed below.
        if (folder.getItemCount() == 1) {
            // Insert into the workspace
            ShortcutInfo info = (ShortcutInfo) folder.info.contents.get(0);
            finalItem = folder.launcher.createShortcut(R.layout.application, content, info);
            LauncherModel.moveItemInDatabase(folder.launcher, info, folder.info.container, folder.info.screenId,
                    folder.info.cellX, folder.info.cellY);
        }
        if (folder.getItemCount() <= 1) {
            LauncherModel.deleteItemFromDatabase(folder.launcher, folder.info);
            // Remove the folder
            if (content != null) {
                folder.folderIcon.clearAnimation();
                content.removeView(folder.folderIcon);
            }
            if (folder.folderIcon instanceof DropTarget) {
                folder.dragController.removeDropTarget((DropTarget) folder.folderIcon);
            }
            folder.launcher.removeFolder(folder.info);
        }
        if (finalItem != null) {
            folder.launcher.getWorkspace().addInScreen(finalItem, folder.info.container, folder.info.screenId,
                    folder.info.cellX, folder.info.cellY, folder.info.spanX, folder.info.spanY);
        }
    }
}
