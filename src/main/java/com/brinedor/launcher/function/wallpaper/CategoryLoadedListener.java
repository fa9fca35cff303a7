/*
 * Fills the wallpaper activity's tabbed pager once categories have loaded. It takes the data
 * manager's category list into the activity, builds tab titles in the language the locale selects,
 * then installs a pager adapter and links the tab indicator to the pager. The indicator is made
 * visible only on this success path.
 */
package com.brinedor.launcher.function.wallpaper;

import android.text.TextUtils;
import android.view.View;

import com.brinedor.launcher.function.wallpaper.mode.CategoryInfo;
import com.brinedor.launcher.function.wallpaper.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadedListener implements CategoryLoadListener {
    
    final WallpaperActivity activity;
    CategoryLoadedListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesLoaded(boolean success) {
        // On failure nothing changes: no tabs, no adapter.
        if (!success) {
            return;
        }

        // This is the manager's own list, not a copy, so a later category response changes what
        // the activity holds.
        activity.categories = activity.getWallpaperManager().getCategories();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < activity.categories.size(); ++i) {
            CategoryInfo cateInfo = (CategoryInfo) activity.categories.get(i);
            // A category whose title in the current language is empty gets no entry, so titles can
            // be shorter than categories; the pager adapter counts pages by titles.
            if (DensityUtil.isChineseLocale()) {
            	if (!TextUtils.isEmpty(cateInfo.chineseTitle)) {
            		titles.add(cateInfo.chineseTitle);
				}
            } else {
            	if (!TextUtils.isEmpty(cateInfo.title)) {
            		titles.add(cateInfo.title);
            	}
            }
        }
        
        activity.tabIndicator.setVisibility(View.VISIBLE);
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(activity, activity.getSupportFragmentManager(), activity.categories , titles);
        activity.viewPager.setAdapter(adapter);
        // The indicator reads the pager's adapter when linked, so setAdapter must come first.
        activity.tabIndicator.setViewPager(activity.viewPager);
    }
}
