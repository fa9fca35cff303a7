package com.brinedor.launcher.config;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the home-screen grid, worked out once from the display metrics.
 */
public class DeviceProfile {
    public final int heightDp;
    public final int numColumns;
    public final int numRows;
    public final int iconSizePx;
    public final int iconDrawablePaddingPx;
    public final int iconTextHeightPx;
    public final int folderPreviewTopPx;
    public final int cellSize;

    public DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        heightDp = (int) (dm.heightPixels / density);
        numColumns = 4;
        numRows = heightDp < 614 ? 4 : 5;
        iconSizePx = (int) ((heightDp < 614 ? 40 : 48) * density);
        iconDrawablePaddingPx = (int) (4 * density);
        // An icon with its label: FolderIcon draws the preview this far above its cell's bottom.
        iconTextHeightPx = iconSizePx + iconDrawablePaddingPx + (int) (14 * dm.scaledDensity * 1.2f);
        folderPreviewTopPx = iconDrawablePaddingPx;
        cellSize = iconSizePx;
    }
}
