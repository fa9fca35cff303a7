package com.brinedor.launcher.model.info;

/**
 * Told of every change of a FolderInfo.
 */
public interface FolderListener {
    void onItemChanged(ShortcutInfo info);

    void onItemRemoved(ShortcutInfo info);

    void refresh();

    void setTitle(CharSequence title);
}
