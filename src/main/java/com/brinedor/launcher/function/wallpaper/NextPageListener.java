/*
 * Button listener that moves the image pager one page forward and refreshes the arrow buttons for
 * the new page.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

class NextPageListener implements View.OnClickListener {

    final WallpaperImageShowActivity activity;

    NextPageListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentPage = activity.imagePager.getCurrentItem();
        // With 5 items the last index is 4, so a click on page 4 does nothing.
        if (currentPage < activity.imageItems.size() - 1) {
            activity.imagePager.setCurrentItem(currentPage + 1);
            activity.updateArrowVisibility(currentPage + 1);
        }
    }
}
