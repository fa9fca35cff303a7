/*
 * Runnable posted to clear any fixed orientation the launcher requested earlier.
 */
package com.brinedor.launcher;

import android.content.pm.ActivityInfo;

class UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    UnlockOrientationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Returns the orientation choice to the system.
     */
    @Override
    public void run() {
        launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
