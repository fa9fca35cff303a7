/*
 * Action for the auto-remove switch row: it flips the stored boolean, updates the row's switch
 * image, and rebinds the list so the change shows.
 */
package com.brinedor.launcher.function.settings;

import com.brinedor.launcher.R;

class ToggleAutoRemoveCallback implements ActionCallback {
    final SettingActivity activity;

    ToggleAutoRemoveCallback(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction(Object obj)
    {
        // A missing key counts as true, matching loadItems, so the first tap turns the setting
        // off.
        boolean autoRemove = activity.prefs.getBoolean("is_auto_remove_vacany", true);
        activity.prefs.edit().putBoolean("is_auto_remove_vacany", !autoRemove).apply();
        activity.autoRemoveItem.setBackgroundRes(activity.prefs.getBoolean("is_auto_remove_vacany", true) ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off);
        activity.listView.setAdapter(activity.adapter);
    }
}
