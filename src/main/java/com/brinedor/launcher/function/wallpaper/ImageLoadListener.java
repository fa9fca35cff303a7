/*
 * Drives one image download for the wallpaper viewer: a progress message appears when loading
 * starts, and the progress is dismissed on completion or failure. On completion, the type string
 * chosen by the caller decides the follow-up. "USE_IMAGE" sets the wallpaper from the disk cache
 * file, and "DOWNLOAD_IMAGE" saves the bitmap on a background thread.
 */
package com.brinedor.launcher.function.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {
    final WallpaperImageShowActivity activity;

    final String type;

    final String imageUrl;

    ImageLoadListener(WallpaperImageShowActivity activity, String type, String imageUrl) {
        this.activity = activity;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.showProgress(activity.getResources().getString(R.string.download_please_later));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // A null bitmap skips every branch but still reaches dismissProgress below.
        if (loadedBitmap != null) {
            if (type.equals("USE_IMAGE")) {
                // The cache is looked up by the URL given at construction, not by the imageUri
                // passed to this callback.
                File imgFile = ImageLoader.getInstance().getDiskCache()
                        .get(imageUrl);
                if (imgFile != null && imgFile.exists()) {
                    activity.setWallpaper(imgFile);
                }
            } else if (type.equals("DOWNLOAD_IMAGE")) {
                // Saving runs on a new thread; SaveBitmapTask later posts its result toast back to
                // the UI thread.
                new Thread(new SaveBitmapTask(this, loadedBitmap)).start();
            } else if (type.equals("MAKE_IMAGE")) {
            }
        }
        // This runs for every outcome, including a null bitmap, "MAKE_IMAGE" and an unknown type.
        activity.dismissProgress();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.dismissProgress();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
