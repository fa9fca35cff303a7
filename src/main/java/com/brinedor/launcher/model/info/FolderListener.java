package com.brinedor.launcher.model.info;

/**
 * Told of every change of a FolderInfo.
 */
public interface FolderListener {
    void onItemChanged(ItemInfo2 info);

    void onItemRemoved(ItemInfo2 info);

    void refresh();

    void setTitle(CharSequence title);
}
