package com.brinedor.launcher.function.wallpaper;

import com.brinedor.launcher.function.wallpaper.mode.TapListener;
import com.brinedor.launcher.function.wallpaper.mode.TouchImageView;
import com.brinedor.launcher.function.wallpaper.util.DensityUtil;

class ToolbarToggleListener implements TapListener{

    final WallpaperImageShowActivity activity;

    ToolbarToggleListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    // Slides the title bar and side/bottom panels out of or back into view
    @Override
    public void onTap(TouchImageView v) {
        // panelsShown true means the panels are showing. Hide them: buttons stop taking clicks,
        // the title bar slides 52dp up, the side panels 52dp outward and the bottom panel 100dp
        // down.
        if(activity.panelsShown) {
            activity.setButtonsClickable(false);
            activity.animateView(activity.titleBar, 0, 0, 0,  - DensityUtil.dpToPx(activity.context, 52.0F));
            activity.animateView(activity.leftLayout,  0,  -DensityUtil.dpToPx(activity.context, 52.0F), 0, 0);
            activity.animateView(activity.rightLayout,  0,  DensityUtil.dpToPx(activity.context, 52.0F), 0, 0);
            activity.animateView(activity.bottomLayout, 0, 0, 0,  DensityUtil.dpToPx(activity.context, 100.0F));
        } else {
            // Reverse slide: each panel starts at its offset and returns to 0, and the buttons
            // take clicks again.
            activity.setButtonsClickable(true);
            activity.animateView(activity.titleBar, 0, 0,  - DensityUtil.dpToPx(activity.context, 52.0F), 0);
            activity.animateView(activity.leftLayout, - DensityUtil.dpToPx(activity.context, 52.0F), 0,  0, 0);
            activity.animateView(activity.rightLayout,  DensityUtil.dpToPx(activity.context, 52.0F), 0,  0, 0);
            activity.animateView(activity.bottomLayout, 0, 0,  DensityUtil.dpToPx(activity.context, 100.0F), 0);
        }
        // Flipped after animating so the next tap runs the other branch.
        activity.panelsShown = !activity.panelsShown;
    }

}
