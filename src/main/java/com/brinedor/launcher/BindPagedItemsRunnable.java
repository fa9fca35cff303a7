/*
 * Defers a single-page bind: it keeps the items, folders, model and page index given at
 * construction and passes them unchanged to the launcher's bindPagedItems when run.
 */
package com.brinedor.launcher;

import com.brinedor.launcher.model.LauncherItemModel;

import java.util.ArrayList;

class BindPagedItemsRunnable implements Runnable {
    final ArrayList folders;
    final int page;
    final ArrayList items;
    final LauncherItemModel update;
    final Launcher launcher;

    BindPagedItemsRunnable(Launcher launcher, ArrayList items, ArrayList folders, LauncherItemModel update, int page) {
        this.launcher = launcher;
        this.items = items;
        this.folders = folders;
        this.update = update;
        // The page is the last argument here and in bindPagedItems.
        this.page = page;
    }

    @Override
    public void run() {
        launcher.bindPagedItems(items, folders, update, page);
    }
}
