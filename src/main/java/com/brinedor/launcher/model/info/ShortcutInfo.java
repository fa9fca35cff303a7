package com.brinedor.launcher.model.info;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A home-screen item that starts an intent; appType tells the special items apart (see AppTypes).
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Bitmap icon;
    public int appType;
    public int appWidgetId = -1;
}
