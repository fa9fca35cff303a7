/*
 * Starts a download of the wallpaper on the current pager page unless the image loader's disk
 * cache already holds its file.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

import com.brinedor.launcher.function.wallpaper.mode.ImageInfo;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
    
    final WallpaperImageShowActivity activity;
    DownloadClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
      // check already downloaded
      File downloadedFile = com.nostra13.universalimageloader.core.ImageLoader
              .getInstance().getDiskCache().get(((ImageInfo) activity.imageItems.get(activity.imagePager.getCurrentItem())).getUrl());
      // The current pager index selects the ImageInfo. A cache entry whose file no longer exists
      // on disk still triggers the download, which is passed type MAKE_IMAGE.
      if (downloadedFile == null || !downloadedFile.exists()) {
          activity.downloadWallpaper(((ImageInfo) activity.imageItems.get(activity.imagePager.getCurrentItem())).getUrl(),
        		  "MAKE_IMAGE");
      }
    }

}
