package android.app.wallpaper;

/**
 * Stand-in for an SDK 36 class that Robolectric's ShadowWallpaperManager names in its method
 * signatures: without it WallpaperManager cannot even initialise under SDK 35.
 */
public class WallpaperDescription {
}
