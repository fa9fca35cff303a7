package com.brinedor.launcher;

class OverlayVisibilityRunnable implements Runnable {
    final int successfulDrop;
    final Launcher launcher;

    OverlayVisibilityRunnable(Launcher launcher, int successfulDrop) {
        this.launcher = launcher;
        this.successfulDrop = successfulDrop;
    }

    /**
     * Any nonzero value counts as a successful drop; the delay is 300 ms.
     */
    @Override
    public void run() {
        launcher.exitSpringLoadedModeDelayed(successfulDrop != 0, 300, null);
    }
}
