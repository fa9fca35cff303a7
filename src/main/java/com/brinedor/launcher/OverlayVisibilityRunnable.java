package com.brinedor.launcher;

class OverlayVisibilityRunnable implements Runnable {
    final int flag;
    final Launcher launcher;

    OverlayVisibilityRunnable(Launcher launcher, int i) {
        this.launcher = launcher;
        flag = i;
    }

    /**
     * Any nonzero flag means animate, and the delay argument is 300.
     */
    @Override
    public void run() {
        launcher.exitSpringLoadedModeDelayed(flag != 0, 300, null);
    }
}
