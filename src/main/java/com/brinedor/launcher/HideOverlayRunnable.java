package com.brinedor.launcher;

class HideOverlayRunnable implements Runnable {
    final Launcher launcher;

    HideOverlayRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Leaves spring-loaded mode right away, as after a drop that did not succeed.
     */
    @Override
    public void run() {
        launcher.exitSpringLoadedModeDelayed(false, 0, null);
    }
}
