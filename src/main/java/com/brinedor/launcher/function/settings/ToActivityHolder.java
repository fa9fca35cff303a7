package com.brinedor.launcher.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for type 0 rows, stored as the row's tag.
 */
class ToActivityHolder {
    final SettingActivityAdapter adapter;

    ImageView icon;
    TextView title;
    ImageView rightIcon;

    ToActivityHolder(SettingActivityAdapter adapter)
    {
        this.adapter = adapter;
    }
}
