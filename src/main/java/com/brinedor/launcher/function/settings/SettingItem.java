/*
 * Holds one settings row: its display data, its layout type and what a tap does. performAction
 * branches on the type. Type 0 runs the callback if one is set and otherwise starts targetClass.
 * Types 1 and 3 only run the callback, and type 2 or any other value does nothing.
 */
package com.brinedor.launcher.function.settings;

import android.content.Intent;
import android.view.View;

public class SettingItem
{

    final SettingActivity activity;
    private ActionCallback callback;
    private String title;
    private int type;
    private int iconRes;
    private int backgroundRes;
    /**
     * Started only by type 0 rows that have no callback.
     */
    private Class targetClass;

    public SettingItem(SettingActivity activity, String title, int type, int iconRes, int backgroundRes, Class targetClass)
    {
        super();
        this.activity = activity;
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.targetClass = targetClass;
    }

    /**
     * With the shorter constructor the callback stays null, so a tap on a type 1 or 3 row does
     * nothing.
     */
    public SettingItem(SettingActivity activity, String title, int type, int iconRes, int backgroundRes, Class targetClass, ActionCallback callback)
    {
        this(activity, title, type, iconRes, backgroundRes, targetClass);
        this.callback = callback;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Mutable so the switch row can change its image; the list must be redrawn before the change
     * shows.
     */
    public void setBackgroundRes(int backgroundRes)
    {
        this.backgroundRes = backgroundRes;
    }

    public void performAction(View view)
    {
        switch(type)
        {
        default:
            break;

        case 0:
            Intent intent = new Intent(activity, targetClass);
            if(callback != null)
                callback.onAction(null);
            else
                activity.startActivity(intent);
            break;
        case 1:
            if(callback != null)
                callback.onAction(null);
            break;
        case 3:
            if(callback != null)
                callback.onAction(null);
            break;
        }
    }

    public int getType()
    {
        return type;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public int getBackgroundRes()
    {
        return backgroundRes;
    }

}
