package com.brinedor.launcher.function.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Position i indexes the list given at construction, not the adapter's copy, so both must stay in
 * the same order.
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{

    final SettingActivity activity;
    final ArrayList items;

    ItemClickListener(SettingActivity settingactivity, ArrayList arraylist)
    {
        super();
        activity = settingactivity;
        items = arraylist;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ((SettingItem)items.get(i)).performAction(view);
    }
}
