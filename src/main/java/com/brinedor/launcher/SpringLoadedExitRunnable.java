/*
 * Runs as a deferred step that takes the launcher out of spring-loaded mode, passing on whether
 * the drop succeeded, and then runs the optional follow-up.
 */
package com.brinedor.launcher;

class SpringLoadedExitRunnable implements Runnable {
    final Launcher launcher;
    final boolean successfulDrop;
    final Runnable onComplete;

    SpringLoadedExitRunnable(Launcher launcher, boolean successfulDrop, Runnable onComplete) {
        this.launcher = launcher;
        this.successfulDrop = successfulDrop;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        launcher.exitSpringLoadedMode(successfulDrop);
        // onComplete may be null; in that case only the exit happens.
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
