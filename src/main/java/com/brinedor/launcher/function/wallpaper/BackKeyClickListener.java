/*
 * Button listener for the wallpaper viewer that acts like the back key by starting a BackKeyThread
 * on each click.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    BackKeyClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new thread is created per click, so rapid clicks each send their own back key event.
        BackKeyThread backKey = new BackKeyThread(this);
        backKey.start();
    }

}
