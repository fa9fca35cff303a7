/*
 * View holder for switch rows (type 1); the adapter sets the left icon, the title and the right
 * switch image on it.
 */
package com.brinedor.launcher.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

class JustShowHolder {
    final SettingActivityAdapter adapter;

    ImageView icon;
    TextView title;
    ImageView rightIcon;

    JustShowHolder(SettingActivityAdapter adapter)
    {
        this.adapter = adapter;
    }
}
