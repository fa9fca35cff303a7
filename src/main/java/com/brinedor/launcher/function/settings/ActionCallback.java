/*
 * Callback a SettingItem runs when tapped; all shown callers pass null.
 */
package com.brinedor.launcher.function.settings;

public abstract interface ActionCallback{
    public abstract void onAction(Object obj);
}
