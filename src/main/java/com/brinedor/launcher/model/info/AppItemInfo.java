/*
 * Describes one launchable app: component, label and icon, with a launch intent built once in the
 * constructor that targets the component and starts it with the new-task and reset-task-if-needed
 * flags. createItem turns it into an unplaced home-screen shortcut.
 */
package com.brinedor.launcher.model.info;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An installed app that can be launched.
 */
public class AppItemInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap icon;

    public AppItemInfo(ComponentName componentName, CharSequence title, Bitmap icon) {
        this.componentName = componentName;
        this.title = title;
        this.icon = icon;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * A new home-screen item for this app, not yet placed.
     */
    public ShortcutInfo createItem() {
        ShortcutInfo item = new ShortcutInfo();
        item.title = title;
        // A copy, so editing the item's intent leaves the app's own untouched.
        item.intent = new Intent(intent);
        item.icon = icon;
        return item;
    }
}
