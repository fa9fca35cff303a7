/*
 * Broadcast receiver that ignores the intent's contents and calls the launcher's onConfigChanged
 * for every broadcast it is registered to receive.
 */
package com.brinedor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfigChangeReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ConfigChangeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        launcher.onConfigChanged();
    }
}
