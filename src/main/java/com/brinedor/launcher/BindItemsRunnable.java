/*
 * Defers a call to the launcher's bindItems with the item list, folder list and model fixed at
 * construction, so the bind can be queued and run later with the same arguments.
 */
package com.brinedor.launcher;

import com.brinedor.launcher.model.LauncherItemModel;

import java.util.ArrayList;

class BindItemsRunnable implements Runnable {
    final ArrayList folders;
    final ArrayList items;
    final LauncherItemModel update;
    final Launcher launcher;

    BindItemsRunnable(Launcher launcher, ArrayList items, ArrayList folders, LauncherItemModel update) {
        this.launcher = launcher;
        this.items = items;
        this.folders = folders;
        this.update = update;
    }

    @Override
    public void run() {
        launcher.bindItems(items, folders, update);
    }
}
