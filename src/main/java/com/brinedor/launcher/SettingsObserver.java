/*
 * Content observer that calls the launcher's onSettingsChanged on every change; the Handler is
 * bound to the looper of the thread that builds it, and callbacks run there.
 */
package com.brinedor.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final Launcher launcher;

    public SettingsObserver(Launcher launcher) {
        super(new Handler());
        this.launcher = launcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        launcher.onSettingsChanged();
    }
}
