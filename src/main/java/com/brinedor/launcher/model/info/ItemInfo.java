package com.brinedor.launcher.model.info;

/**
 * One item of the home screen. itemType 0 is an app, 1 a shortcut, 2 a folder, 4 an app widget;
 * container -100 is the desktop, -101 the hotseat, otherwise the id of the folder holding it.
 */
public class ItemInfo {
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;

    public long id = -1;
    public int itemType;
    public long container = -1;
    public int screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
}
