package com.brinedor.launcher.model;

import com.brinedor.launcher.function.hideapp.AppListCallback;

/**
 * Lists the apps on the worker thread, then hands them over on the main thread.
 */
class AppListTask implements Runnable {
    final LauncherItemModel model;
    final AppListCallback callback;
    java.util.List apps;

    AppListTask(LauncherItemModel model, AppListCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (apps == null) {
            apps = model.getAllApps();
            model.mainHandler.post(this);
        } else {
            callback.onAppsChanged(apps);
        }
    }
}
