/*
 * Click listener bound to the wallpaper activity whose click callback is empty, so clicks do
 * nothing.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    ImageClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
