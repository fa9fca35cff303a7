package com.brinedor.launcher;

import android.appwidget.AppWidgetHostView;

class AppWidgetRunnable implements Runnable {
    final int animate;
    final Launcher launcher;
    final AppWidgetHostView hostView;
    final int page;

    AppWidgetRunnable(Launcher launcher2, int i, AppWidgetHostView appwidgethostview, int j) {
        launcher = launcher2;
        page = i;
        hostView = appwidgethostview;
        animate = j;
    }

    /**
     * pendingAddInfo is read when run, not when built, so it must still describe this widget.
     */
    @Override
    public void run() {
        launcher.completeAddAppWidget(page, launcher.pendingAddInfo.container,
                launcher.pendingAddInfo.screen, hostView, null);
        // Any nonzero animate value animates, with delay argument 300.
        launcher.exitSpringLoadedModeDelayed(animate != 0, 300, null);
    }
}
