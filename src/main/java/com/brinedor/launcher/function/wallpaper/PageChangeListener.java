/*
 * Keeps the page counter text and the arrow buttons in step with the pager whenever a page is
 * selected; the scroll callbacks are empty.
 */
package com.brinedor.launcher.function.wallpaper;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperImageShowActivity activity;

    PageChangeListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.wallpaperItems != null) {
            // The position is zero-based but is shown one-based, so position 0 of 12 items reads
            // "1/12".
            activity.pageNumberText.setText((position + 1) + "/"
                    + activity.wallpaperItems.size());
        }
        // Arrows update even when wallpaperItems is null and the counter text was skipped.
        activity.updateArrowVisibility(position);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
