/*
 * Button listener that moves the image pager back one page and refreshes the arrow buttons for
 * that page.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {

    final WallpaperImageShowActivity activity;

    PreviousPageListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentPage = activity.imagePager.getCurrentItem();
        // On page 0 the click is ignored, so the index never goes below 0.
        if (currentPage > 0) {
            activity.imagePager.setCurrentItem(currentPage - 1);
            activity.updateArrowVisibility(currentPage - 1);
        }
    }

}
