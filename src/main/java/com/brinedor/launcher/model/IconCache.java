/*
 * Caches each component's icon bitmap and label, loading both together from the package manager
 * the first time either is asked for. The public methods synchronize on the cache, so the private
 * loader only runs under that lock and two threads never load the same component twice. Icons are
 * drawn at the grid's icon size when first loaded; flush empties both maps so the next requests
 * load again.
 */
package com.brinedor.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * App icons, as bitmaps of the grid's icon size, and labels, by component.
 */
public class IconCache {
    private final Context context;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private final HashMap<ComponentName, CharSequence> titles = new HashMap<ComponentName, CharSequence>();

    public IconCache(Context context) {
        this.context = context;
    }

    public synchronized Bitmap getIcon(ComponentName component) {
        if (!icons.containsKey(component)) {
            load(component);
        }
        return icons.get(component);
    }

    public synchronized CharSequence getTitle(ComponentName component) {
        if (!titles.containsKey(component)) {
            load(component);
        }
        return titles.get(component);
    }

    /**
     * Forgets every entry, so labels are read again, in the new locale.
     */
    public synchronized void flush() {
        icons.clear();
        titles.clear();
    }

    private void load(ComponentName component) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable;
        CharSequence title;
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            drawable = info.loadIcon(pm);
            title = info.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity is still cached, with the default icon and its class name as
            // label, so it is not looked up again before a flush.
            drawable = pm.getDefaultActivityIcon();
            title = component.getClassName();
        }
        icons.put(component, createIconBitmap(drawable));
        titles.put(component, title);
    }

    private Bitmap createIconBitmap(Drawable drawable) {
        int size = LauncherApp.getInstance().getGrid().getDeviceProfile().iconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is scaled to fill the square, so a non-square icon is stretched.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
