/*
 * Clears the launcher's pending item, then nulls that field so no pending item remains afterwards.
 */
package com.brinedor.launcher;

class ClearPendingRunnable implements Runnable {
    final Launcher launcher;

    ClearPendingRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.clearPending(launcher.pendingItem);
        launcher.pendingItem = null;
    }
}
