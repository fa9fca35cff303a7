package com.brinedor.launcher.function.wallpaper.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the wallpaper images. They cache on disk, where the viewer's buttons look
 * up a shown image, and clear a recycled view before it loads its new image.
 */
public class ImageLoaderConfig {

    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).build();
    }
}
