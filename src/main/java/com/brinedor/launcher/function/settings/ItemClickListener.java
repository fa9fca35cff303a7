package com.brinedor.launcher.function.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * The position indexes the list given at construction, not the adapter's copy, so both must stay in
 * the same order.
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{

    final SettingActivity activity;
    final ArrayList items;

    ItemClickListener(SettingActivity activity, ArrayList items)
    {
        super();
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ((SettingItem)items.get(position)).performAction(view);
    }
}
