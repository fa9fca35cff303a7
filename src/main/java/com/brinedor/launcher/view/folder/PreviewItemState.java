/*
 * Holds where and how one preview item in a folder icon is drawn: position, scale, alpha and icon,
 * the icon being set after construction.
 */
package com.brinedor.launcher.view.folder;

import android.graphics.drawable.Drawable;

class PreviewItemState {
    Drawable icon;
    final FolderIcon folderIcon;
    int alpha;
    float x;
    float y;
    float scale;

    PreviewItemState(FolderIcon folderIcon, float x, float y, float scale, int alpha) {
        this.folderIcon = folderIcon;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }

}
