/*
 * Click listener that closes the settings screen by finishing its activity; SettingActivity
 * attaches it to the about-me layout.
 */
package com.brinedor.launcher.function.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
