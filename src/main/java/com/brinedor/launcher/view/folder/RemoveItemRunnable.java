/*
 * Finishes an item's animation into a folder icon: drops it from the icon's animating items, shows
 * it in the folder and redraws the icon.
 */
package com.brinedor.launcher.view.folder;

import com.brinedor.launcher.model.info.ShortcutInfo;

class RemoveItemRunnable implements Runnable {
    final ShortcutInfo item;
    final FolderIcon folderIcon;
    RemoveItemRunnable(FolderIcon folderIcon, ShortcutInfo item) {
        this.folderIcon = folderIcon;
        this.item=item;
    }

    @Override
    public void run() {//可见的图标删除后刷新
        folderIcon.animatingItems.remove(item);
        folderIcon.mFolder.showItem(item);

        folderIcon.invalidate();
    }

}
