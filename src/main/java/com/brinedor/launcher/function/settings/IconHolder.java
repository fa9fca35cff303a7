/*
 * View holder for icon-only rows (type 3), caching the frame whose background the adapter sets.
 */
package com.brinedor.launcher.function.settings;

import android.widget.FrameLayout;

class IconHolder {
    final SettingActivityAdapter adapter;

    FrameLayout background;

    IconHolder(SettingActivityAdapter adapter)
    {
        this.adapter = adapter;
    }
}
