/*
 * After each list load, stores the paging state on the fragment, rebuilds the grid adapter from
 * the fragment's cached items and attaches the item click listener again.
 */
package com.brinedor.launcher.function.wallpaper;

import java.util.ArrayList;

class WallpaperListCallback implements ListLoadListener {
    final WallpaperItemFragment owner;

    WallpaperListCallback(WallpaperItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onListLoaded(boolean success, int cateId, int numItems,
            long lastId) {
        // On failure pageIndex and lastId keep their old values, but the grid is still rebuilt.
        if (success) {
            // numItems is page plus entries received, as WallpaperResponseHandler reports it; page
            // 0 with 20 entries gives 20.
            owner.pageIndex = numItems;
            owner.lastId = lastId;
        }

        ArrayList items = owner.getCachedItems();
        // hostActivity is used as the context when set, otherwise the fragment's activity.
        if (owner.hostActivity != null) {
            owner.adapter = new WallpaperAdapter(owner, owner.hostActivity, items);
        } else {
            owner.adapter = new WallpaperAdapter(owner, owner.getActivity(), items);
        }
        owner.gridView.setAdapter(owner.adapter);
        owner.gridView.setOnItemClickListener(new ListItemClickListener(this));
    }
}
