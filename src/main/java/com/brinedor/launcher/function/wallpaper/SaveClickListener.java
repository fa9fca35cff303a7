/*
 * Saves the image on the current pager page. If the image is already in the image loader's disk
 * cache, it is copied right away and a success or failure toast is shown. Otherwise a download is
 * started with type "DOWNLOAD_IMAGE", so ImageLoadListener saves the bitmap once it arrives.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.wallpaper.mode.ImageInfo;
import com.brinedor.launcher.function.wallpaper.util.WallpaperFileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class SaveClickListener implements View.OnClickListener {

    final WallpaperImageShowActivity activity;

    SaveClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cache key is the URL of the ImageInfo at the pager's current index; every imageItems
        // entry is cast to ImageInfo.
        File imgFile = ImageLoader.getInstance().getDiskCache()
                .get(((ImageInfo) activity.imageItems.get(activity.imagePager.getCurrentItem())).getUrl());
        if (imgFile != null && imgFile.exists()) {
            // This copy runs on the click's thread, not in the background.
            boolean result = WallpaperFileUtil.saveFile(imgFile);
            if (result) {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // No toast is shown here; SaveResultToast reports the result after the download and
            // save finish.
            activity.downloadWallpaper(((ImageInfo) activity.imageItems.get(activity.imagePager.getCurrentItem())).getUrl(), "DOWNLOAD_IMAGE");
        }
    }
}
