/*
 * Background job that decodes an image file to roughly screen size and applies it through
 * WallpaperManager. The outcome is posted back to the UI thread as a success or failure task,
 * since those tasks change views.
 */
package com.brinedor.launcher.function.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.brinedor.launcher.function.wallpaper.util.BitmapUtil;
import com.brinedor.launcher.function.wallpaper.util.ScreenUtil;

import java.io.File;
import java.io.IOException;

class SetWallpaperTask implements Runnable {
    final WallpaperImageShowActivity activity;

    final File file;

    SetWallpaperTask(WallpaperImageShowActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        // The screen width and height are passed to BitmapUtil.decodeFile as the target size.
        int width = ScreenUtil.getScreenWidth(activity);
        int height = ScreenUtil.getScreenHeight(activity);
        String filePath = file.getAbsolutePath();
        Bitmap bitmap = BitmapUtil.decodeFile(filePath, width, height);
        // A file that does not decode fails like a wallpaper that cannot be set.
        if (bitmap != null) {
            WallpaperManager wm = WallpaperManager.getInstance(activity);
            try {
                // setBitmap can throw IOException; that case is printed and reported through the
                // same failure task as a decode failure.
                wm.setBitmap(bitmap);
                activity.runOnUiThread(new SetWallpaperSuccessTask(this));
            } catch (IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(new SetWallpaperFailureTask(this));
            }
        } else {
            activity.runOnUiThread(new SetWallpaperFailureTask(this));
        }
    }
}
