package com.brinedor.launcher.function.wallpaper.mode;

import org.json.JSONObject;

/**
 * One wallpaper category: its id (the N of wallpaperlistN.json) and its English and Chinese
 * titles.
 */
public class CategoryInfo {
    public int id;
    public String title;
    public String chineseTitle;

    /**
     * Reads keys id, title and title_cn. A missing title is "". Returns null for an entry without
     * an id.
     */
    public static CategoryInfo fromJson(JSONObject json) {
        if (json == null || !json.has("id")) {
            return null;
        }
        CategoryInfo info = new CategoryInfo();
        info.id = json.optInt("id");
        info.title = json.optString("title", "");
        info.chineseTitle = json.optString("title_cn", "");
        return info;
    }
}
