/*
 * Holds a folder's items and tells each registered FolderListener, in the order added, about every
 * change made through add, remove and setTitle. Changes made straight to contents, as the loader's
 * attaching does, notify nobody. The item type is fixed at 2, which the loader and the delete code
 * read as a folder.
 */
package com.brinedor.launcher.model.info;

import java.util.ArrayList;

/**
 * A folder on the home screen and the items it holds.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList contents = new ArrayList();
    public boolean opened;
    private final ArrayList listeners = new ArrayList();

    public FolderInfo() {
        itemType = 2;
        title = "";
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((FolderListener) listeners.get(i)).onItemChanged(item);
        }
    }

    public void remove(ShortcutInfo item) {
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((FolderListener) listeners.get(i)).onItemRemoved(item);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < listeners.size(); i++) {
            ((FolderListener) listeners.get(i)).setTitle(title);
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public boolean isInHotseat() {
        return container == CONTAINER_HOTSEAT;
    }
}
