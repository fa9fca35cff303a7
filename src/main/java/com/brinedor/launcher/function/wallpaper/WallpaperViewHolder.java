/*
 * Per-row holder kept in the view's tag so WallpaperAdapter skips findViewById on reuse.
 */
package com.brinedor.launcher.function.wallpaper;

import com.brinedor.launcher.function.wallpaper.views.WallpaperItemView;

class WallpaperViewHolder {
    WallpaperItemView itemView;
}
