package com.brinedor.launcher.function.wallpaper.mode;

/**
 * Told of a single tap on a TouchImageView.
 */
public interface TapListener {
    void onTap(TouchImageView v);
}
