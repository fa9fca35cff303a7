/*
 * UI-thread step after a failed wallpaper set: it hides the fragment layout and the loading bar
 * without showing any message.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

class SetWallpaperFailureTask implements Runnable {
    final SetWallpaperTask task;

    SetWallpaperFailureTask(SetWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.fragmentLayout.setVisibility(View.INVISIBLE);
        task.activity.loadingBar.setVisibility(View.INVISIBLE);
    }
}
