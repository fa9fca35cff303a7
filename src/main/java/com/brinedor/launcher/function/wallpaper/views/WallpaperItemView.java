package com.brinedor.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.function.wallpaper.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One grid cell of a category page: the wallpaper's thumbnail.
 */
public class WallpaperItemView extends ImageView {

    public WallpaperItemView(Context context) {
        super(context);
    }

    public WallpaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the wallpaper's thumbnail into this view, replacing what a recycled cell showed.
     */
    public void setModel(WallpaperInfo info) {
        ImageLoader.getInstance().displayImage(info.thumbUrl, this,
                ImageLoaderConfig.getDisplayOptions());
    }
}
