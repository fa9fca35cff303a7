package com.brinedor.launcher.function.wallpaper;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperImageShowActivity activity;

    PageChangeListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        if (activity.wallpaperItems != null) {
            // Shows a 1-based counter from the 0-based index: index 2 of 10 reads "3/10". It is
            // skipped when wallpaperItems is null.
            activity.pageNumberText.setText((arg0 + 1) + "/"
                    + activity.wallpaperItems.size());
        }
        activity.updateArrowVisibility(arg0);

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
