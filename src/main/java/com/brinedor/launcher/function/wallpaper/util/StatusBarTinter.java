/*
 * Adds one hidden view to the decor view at construction, pinned to the top at status bar height.
 * The two setters change only its visibility and background colour.
 */
package com.brinedor.launcher.function.wallpaper.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar area of a translucent-status activity: a view of the status bar's height
 * laid over the top of the decor view.
 */
public class StatusBarTinter {
    /**
     * Created and added once, in the constructor.
     */
    private final View tintView;

    public StatusBarTinter(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        // Stays hidden until setStatusBarTintEnabled(true).
        tintView.setVisibility(View.GONE);
        decor.addView(tintView, params);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such dimension, leaving the view zero-height.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
