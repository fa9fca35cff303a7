package com.brinedor.launcher.function.settings;

import android.view.View;

/**
 * Attached to the about_me_rl layout; a click closes the settings screen.
 */
class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
