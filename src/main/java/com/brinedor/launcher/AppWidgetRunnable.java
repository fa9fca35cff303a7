/*
 * Finishes adding an app widget as a deferred step, using the container and screen held in the
 * launcher's pending add info, then leaves spring-loaded mode after a delay.
 */
package com.brinedor.launcher;

import android.appwidget.AppWidgetHostView;

class AppWidgetRunnable implements Runnable {
    final int successfulDrop;
    final Launcher launcher;
    final AppWidgetHostView hostView;
    final int appWidgetId;

    AppWidgetRunnable(Launcher launcher, int appWidgetId, AppWidgetHostView hostView, int successfulDrop) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.hostView = hostView;
        this.successfulDrop = successfulDrop;
    }

    @Override
    public void run() {
        // pendingAddInfo is read when this runs, not when it is built, so it must still describe
        // this widget at that time.
        launcher.completeAddAppWidget(appWidgetId, launcher.pendingAddInfo.container,
                launcher.pendingAddInfo.screen, hostView, null);
        // Any nonzero value counts as a successful drop; the delay is 300 ms.
        launcher.exitSpringLoadedModeDelayed(successfulDrop != 0, 300, null);
    }
}
