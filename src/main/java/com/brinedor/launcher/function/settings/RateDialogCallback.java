/*
 * Action for the rating row: it shows the rating dialog over the settings activity, in place of
 * SettingItem starting targetClass.
 */
package com.brinedor.launcher.function.settings;

import com.brinedor.launcher.view.RateDialog;

class RateDialogCallback implements ActionCallback {
    final SettingActivity activity;

    RateDialogCallback(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction(Object obj)
    {
        RateDialog.showRateDialog(activity);
    }
}
