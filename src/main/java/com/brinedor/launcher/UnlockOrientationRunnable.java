package com.brinedor.launcher;

class UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    UnlockOrientationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * -1 is SCREEN_ORIENTATION_UNSPECIFIED, which returns orientation choice to the system.
     */
    @Override
    public void run() {
        launcher.setRequestedOrientation(-1);
    }
}
