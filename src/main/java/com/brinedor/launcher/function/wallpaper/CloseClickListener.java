/*
 * Click listener that closes the category screen by finishing the given activity.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    
    final WallpaperActivity activity;
    CloseClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
