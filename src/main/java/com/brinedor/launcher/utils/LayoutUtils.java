package com.brinedor.launcher.utils;

import android.view.View;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * True when (x, y), in the view's own coordinates, lies within it or within slop of its edges.
     */
    public static boolean pointInView(View view, float x, float y, float slop) {
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }
}
