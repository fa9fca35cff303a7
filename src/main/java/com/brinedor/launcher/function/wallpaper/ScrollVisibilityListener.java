/*
 * Shows the fragment's shadow view while its grid scrolls into items it has not reached before,
 * and hides the shadow when scrolling stops.
 */
package com.brinedor.launcher.function.wallpaper;

import android.view.View;
import android.widget.AbsListView;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final WallpaperItemFragment fragment;

    ScrollVisibilityListener(WallpaperItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // maxFirstVisible only grows. After the first visible item reaches 10, scrolling back up
        // and down again shows the shadow only once it passes 10.
        if (firstVisibleItem > fragment.maxFirstVisible) {
            fragment.maxFirstVisible = firstVisibleItem;
            fragment.shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Idle means scrolling has stopped, whatever the shadow's state was.
            fragment.shadowView.setVisibility(View.GONE);
        }
    }
}
