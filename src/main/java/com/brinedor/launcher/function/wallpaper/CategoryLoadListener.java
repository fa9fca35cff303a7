package com.brinedor.launcher.function.wallpaper;

/**
 * Not called for a non-200 category response. Results are read from
 * WallpaperDataManager.getCategories().
 */
public interface CategoryLoadListener {

    /**
     * Called when category information loaded.
     * 
     * @param success
     *            true, if the categories were loaded, otherwise false
     */
    void onCategoriesLoaded(boolean success);
}
