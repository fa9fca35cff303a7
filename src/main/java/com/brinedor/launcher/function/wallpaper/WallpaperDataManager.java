/*
 * Process-wide store of wallpaper categories and per-category wallpaper lists, filled by HTTP
 * response handlers. loadCategories and loadWallpapers build a URL, take a client from
 * HttpClientProvider and hand the response to a handler. That handler writes into the public
 * categories and wallpapersByCategory fields before calling the listener. Lists are keyed as cate_
 * plus the numeric id, so readers must go through cateKey or getWallpapersForCategory to find
 * them.
 */
package com.brinedor.launcher.function.wallpaper;

import com.brinedor.launcher.function.wallpaper.mode.CategoryInfo;
import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.function.wallpaper.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class WallpaperDataManager {
    private static WallpaperDataManager instance = null;

    private WallpaperDataManager() {

    }

    /**
     * Public and rewritten in place by CategoryResponseHandler; getCategories returns this same
     * list, not a copy.
     */
    public ArrayList<CategoryInfo> categories;
    public HashMap<String, ArrayList<WallpaperInfo>> wallpapersByCategory;

    public ArrayList<WallpaperInfo> pendingList;

    /**
     * Created lazily on first call; the synchronized recheck stops two racing first callers from
     * each building an instance.
     */
    public static WallpaperDataManager getInstance() {
        if (instance == null) {
            synchronized (WallpaperDataManager.class) {
                if (instance == null) {
                    instance = new WallpaperDataManager();
                }
            }
        }

        return instance;
    }

    {
        // The instance initializer runs before the constructor body, so all three collections are
        // non-null from creation.
        categories = new ArrayList<CategoryInfo>();
        wallpapersByCategory = new HashMap<String, ArrayList<WallpaperInfo>>();
        pendingList = new ArrayList<WallpaperInfo>();
    }

    public static String buildWallpaperListUrl(int cateId) {
        String host = "dl.wallpaper-host.example";
        // Country code CN picks the CN host; with debug off, cdn. is prefixed. Example: cateId 7,
        // non-CN device, debug off gives the cdn.-prefixed default host and file
        // wallpaperlist7.json.
        if (DensityUtil.getCountryCode().equalsIgnoreCase("CN")) {
            host = "dl.wallpaper-host-cn.example";
        }

        if (!AppConfig.debugEnabled) {
            host = "cdn." + host;
        }

        // Locale.US keeps the %d category number in ASCII digits whatever the device locale.
        return String.format(Locale.US,
                "http://%s/locker/wallpaper/wallpaperlist%d.json", host,
                cateId);
    }

    /**
     * Null info or key is ignored; the category's list is created on first add.
     */
    final void addWallpaper(WallpaperInfo info, String cateKey) {
        if (info == null || cateKey == null) {
            return;
        }

        ArrayList<WallpaperInfo> wallpapers = wallpapersByCategory
                .get(cateKey);
        if (wallpapers == null) {
            wallpapers = new ArrayList<WallpaperInfo>();
            wallpapersByCategory.put(cateKey, wallpapers);
        }

        wallpapers.add(info);
    }

    public static String buildCategoriesUrl() {
        String host = "dl.wallpaper-host.example";
        if (DensityUtil.getCountryCode().equalsIgnoreCase("CN")) {
            host = "dl.wallpaper-host-cn.example";
        }

        if (!AppConfig.debugEnabled) {
            host = "cdn." + host;
        }

        return String.format("http://%s/locker/wallpaper/cates/wallpapercates.json",
                host);
    }

    /**
     * page becomes the handler's page. Page 0 replaces the category's list and other values
     * append to it.
     */
    public void loadWallpapers(int cateId, int page, int count,
            long lastId, ListLoadListener listener) {
        String url = buildWallpaperListUrl(cateId);

        com.loopj.android.http.AsyncHttpClient client = HttpClientProvider.getClient();
        // A plain GET with no params; the handler gets page, which decides between replacing and
        // appending.
        client.get(url, null,
                new WallpaperResponseHandler(this, cateId, page, listener));
    }

    public void loadCategories(CategoryLoadListener listener) {
        String url = buildCategoriesUrl();
        com.loopj.android.http.AsyncHttpClient client = HttpClientProvider.getClient();
        client.get(url, null, new CategoryResponseHandler(this, listener));
    }

    public String cateKey(int cateId) {
        // Formats with the default locale; cateId 3 gives cate_3, the key both the response
        // handler and getWallpapersForCategory use.
        return String.format("cate_%d", cateId);
    }

    public ArrayList<CategoryInfo> getCategories() {
        return this.categories;
    }

    public ArrayList<WallpaperInfo> getWallpapersForCategory(int cateId) {
        String key = cateKey(cateId);
        // Null when no list has been stored under that category's key.
        return this.wallpapersByCategory.get(key);
    }
}
