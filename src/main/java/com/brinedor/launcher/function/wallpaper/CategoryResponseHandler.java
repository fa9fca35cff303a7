/*
 * Parses the category JSON response into the data manager's shared category list and reports the
 * outcome to the listener. On status 200, the array under "data" replaces the list, entries that
 * CategoryInfo.fromJson returns null for are dropped, and the listener gets true. A missing or
 * empty array or any parse exception gives false, as does a transport failure.
 */
package com.brinedor.launcher.function.wallpaper;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.brinedor.launcher.function.wallpaper.mode.CategoryInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category response handler
 * 
 */
class CategoryResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final CategoryLoadListener listener;
    final WallpaperDataManager manager;

    CategoryResponseHandler(WallpaperDataManager wallpaperManager,
            CategoryLoadListener listener) {
        manager = wallpaperManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        if (AppConfig.debugEnabled) {
            Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: "
                    + statusCode);
        }

        if (this.listener != null) {
            this.listener.onCategoriesLoaded(false);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        boolean success = false;
        // A success callback with any other status, or a null body, notifies the listener of
        // nothing.
        if (statusCode == 200 && response != null) {
            if (AppConfig.debugEnabled) {
                Log.v("WallpapperManager", "WallpapperManager onSuccess : response: "
                        + response.toString());
            }

            try {
                JSONArray cateArray = response.getJSONArray("data");
                // The old list is cleared only when the new array has entries, so an empty
                // response keeps the previous categories.
                if (cateArray != null && cateArray.length() > 0) {
                    success = true;
                    manager.categories.clear();
                    for (int i = 0; i < cateArray.length(); ++i) {
                        JSONObject json = cateArray.getJSONObject(i);
                        CategoryInfo info = CategoryInfo.fromJson(json);
                        if (info != null) {
                            manager.categories.add(info);
                        }
                    }

                }
            } catch (Exception e) {
                // If parsing fails midway the list stays cleared and partly filled, yet the
                // listener hears false.
                success = false;
            }

            if (this.listener != null) {
                this.listener.onCategoriesLoaded(success);
            }
        }
    }
}
