package com.brinedor.launcher.function.wallpaper;

/**
 * numItems is the offset for the next page. On failure, numItems and lastId are both 0.
 */
public interface ListLoadListener {

    /**
     * Called when list loaded.
     * 
     * @param success
     *            true, if successed, otherwise false
     */
    void onListLoaded(boolean success, int cateId, int numItems, long lastId);
}
