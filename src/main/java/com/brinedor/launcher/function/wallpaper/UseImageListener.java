/*
 * Applies the image on the current pager page as the wallpaper. A file already in the disk cache
 * is used directly. Otherwise a "USE_IMAGE" download starts, and ImageLoadListener sets the
 * wallpaper from the cache once loading completes.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

import com.brinedor.launcher.function.wallpaper.mode.ImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class UseImageListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    UseImageListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The key is the URL of the ImageInfo at the current pager index.
        File imgFile = ImageLoader.getInstance().getDiskCache()
                .get(((ImageInfo) activity.imageItems.get(activity.imagePager.getCurrentItem())).getUrl());
        if (imgFile != null && imgFile.exists()) {
            activity.setWallpaper(imgFile);
        } else {
            // The same URL is passed so that ImageLoadListener later finds the cached file under
            // it.
            activity.downloadWallpaper(((ImageInfo) activity.imageItems.get(activity.imagePager.getCurrentItem())).getUrl(), "USE_IMAGE");
        }

    }
}
