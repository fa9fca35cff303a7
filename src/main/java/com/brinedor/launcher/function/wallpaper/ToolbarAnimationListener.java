/*
 * Animation listener bound to the wallpaper activity; all three callbacks are empty, so attaching
 * it changes nothing.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.animation.Animation;

class ToolbarAnimationListener implements Animation.AnimationListener {

    final WallpaperImageShowActivity activity;

    ToolbarAnimationListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
