/*
 * Background job for the download-and-save path: it writes the bitmap to a file, scans that path
 * so the media index picks it up, then posts SaveResultToast to the UI thread.
 */
package com.brinedor.launcher.function.wallpaper;

import android.graphics.Bitmap;

import com.brinedor.launcher.function.wallpaper.util.WallpaperFileUtil;

import java.io.File;

class SaveBitmapTask implements Runnable {
    final ImageLoadListener owner;
    final Bitmap bitmap;

    SaveBitmapTask(ImageLoadListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = WallpaperFileUtil.saveBitmap(bitmap);
        if (file != null) {
            WallpaperFileUtil.scanFile(file.getAbsolutePath(), owner.activity);
        }
        // The toast task is posted even when saving failed and the file is null.
        owner.activity.runOnUiThread(new SaveResultToast(this, file));
    }
}
