/*
 * Fragment pager adapter with one WallpaperItemFragment per category, built from the category id.
 * Tab titles come from a parallel list.
 */
package com.brinedor.launcher.function.wallpaper;

import android.support.v4.app.Fragment;

import com.brinedor.launcher.function.wallpaper.mode.CategoryInfo;

import java.util.List;

class WallpaperPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final WallpaperActivity activity;
    public WallpaperPagerAdapter(WallpaperActivity activity, android.support.v4.app.FragmentManager fm, List categories, List titles) {
        super(fm);
        this.activity = activity;

        this.categories = categories;
        this.titles = titles;
    }

    private List categories;
    private List titles;

    @Override
    public Fragment getItem(int position) {
        // Position wraps modulo the category count; with 5 categories, position 7 maps to category
        // 2.
        position = position % categories.size();
        return WallpaperItemFragment.newInstance(((CategoryInfo) categories.get(position)).id);
    }

    @Override
    public int getCount() {
        // The page count follows titles, not categories; null titles give zero pages.
        if (titles != null) {
            return titles.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        position = position % categories.size();
        // The same wrap as getItem keeps each title index in step with its fragment.
        return (CharSequence) titles.get(position);
    }

}
