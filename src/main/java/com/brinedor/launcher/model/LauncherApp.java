package com.brinedor.launcher.model;

import android.app.Application;

import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.config.DynamicGrid;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The launcher's application: holds the grid, the icon cache and the loaded model.
 */
public class LauncherApp extends Application {
    private static LauncherApp instance;

    private DynamicGrid grid;
    private IconCache iconCache;
    private LauncherItemModel model;

    public static LauncherApp getInstance() {
        return instance;
    }

    /**
     * The one preferences file of the launcher, its settings and the private apps.
     */
    public static String getPreferencesName() {
        return "com.brinedor.launcher.prefs";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        grid = new DynamicGrid(new DeviceProfile(this));
        iconCache = new IconCache(this);
        model = new LauncherItemModel(this, iconCache);

        // Downloaded images stay on disk, where the wallpaper screens look them up by url.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).diskCacheSize(50 * 1024 * 1024).build();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);
    }

    public DynamicGrid getGrid() {
        return grid;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public LauncherItemModel getModel() {
        return model;
    }
}
