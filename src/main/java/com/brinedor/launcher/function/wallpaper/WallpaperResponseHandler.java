/*
 * Parses one page of a category's wallpaper list into the data manager and reports the outcome
 * through ListLoadListener. A 200 response with a non-empty "data" array replaces the category's
 * list when page is 0 and appends to it otherwise. It skips entries fromJson returns null for, and
 * region-limited entries outside a Chinese locale. The listener then gets true, page plus the
 * entry count, and the meta mixid as lastId. An empty array, a parse error or a transport failure
 * gives false with zeros.
 */
package com.brinedor.launcher.function.wallpaper;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import java.util.ArrayList;

import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.function.wallpaper.util.DensityUtil;
import com.brinedor.launcher.function.wallpaper.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wallpaper list JSON response handler
 * 
 */
class WallpaperResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final WallpaperDataManager manager;
    final ListLoadListener listener;
    final int cateId;
    final int page;

    WallpaperResponseHandler(WallpaperDataManager wallpaperManager,
            int cateId, int page, ListLoadListener listener) {
        manager = wallpaperManager;
        this.cateId = cateId;
        this.page = page;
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
            this.listener.onListLoaded(false, cateId, 0, 0);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Any other status, or a null body, ends the call without notifying the listener.
        if (statusCode == 200 && response != null) {
            try {
                JSONArray wallpapers = response.getJSONArray("data");
                if (wallpapers != null && wallpapers.length() > 0) {
                    // Counts raw entries, including ones skipped below, so the reported count can
                    // exceed what was stored.
                    int itemCount = wallpapers.length();
                    String key = manager.cateKey(cateId);

                    // A fresh list drops earlier pages. On later pages, addWallpaper creates the
                    // list if it is missing.
                    if (page == 0) {
                        this.manager.wallpapersByCategory.put(key,
                                new ArrayList<WallpaperInfo>());
                    }
                    for (int i = 0; i < wallpapers.length(); i++) {
                        JSONObject json = wallpapers.getJSONObject(i);
                        WallpaperInfo info = WallpaperInfo.fromJson(json);
                        if (info != null) {
                            // Region-limited wallpapers are kept only when DensityUtil reports a
                            // Chinese locale.
                            if (info.regionLimited) {
                                if (DensityUtil.isChineseLocale()) {
                                    manager.addWallpaper(info, key);
                                }
                            } else {
                                manager.addWallpaper(info, key);
                            }

                        }
                    }

                    long lastId = 0;
                    // meta and mixid are both optional; if either is missing, lastId stays 0.
                    JSONObject meta = JsonUtils.optJSONObject(response, "meta", null);
                    if (meta != null) {
                        lastId = JsonUtils.optLong(meta, "mixid", 0L);
                    }

                    if (this.listener != null) {
                        // Example: page 20 with 15 entries reports 35.
                        this.listener.onListLoaded(true, cateId, this.page
                                + itemCount, lastId);
                    }
                } else {
                    if (this.listener != null) {
                        this.listener.onListLoaded(false, cateId, 0, 0);
                    }
                }
            } catch (Exception e) {
                // Entries added before the exception stay stored, yet the listener hears failure.
                if (this.listener != null) {
                    this.listener.onListLoaded(false, cateId, 0, 0);
                }
            }
        }
    }
}
