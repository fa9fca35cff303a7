/*
 * Runs the model's load-and-bind, as posted by startLoader, on the loader's worker thread.
 */
package com.brinedor.launcher.model;

import com.brinedor.launcher.Launcher;

class LoaderTask implements Runnable {
    final LauncherItemModel model;
    final Launcher launcher;

    LoaderTask(LauncherItemModel model, Launcher launcher) {
        this.model = model;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        model.loadAndBind(launcher);
    }
}
