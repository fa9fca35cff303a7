package com.brinedor.launcher.function.wallpaper.mode;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One wallpaper of a category list. Serializable, as whole lists travel in intent extras.
 */
public class WallpaperInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String url;
    public String thumbUrl;
    /**
     * True for "region":1, a wallpaper limited to China.
     */
    public boolean regionLimited;

    /**
     * Reads keys id, url, thumb and region. Returns null for an entry without an id or url.
     */
    public static WallpaperInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id", "");
        String url = json.optString("url", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return null;
        }
        WallpaperInfo info = new WallpaperInfo();
        info.id = id;
        info.url = url;
        info.thumbUrl = json.optString("thumb", "");
        info.regionLimited = json.optInt("region", 0) == 1;
        return info;
    }
}
