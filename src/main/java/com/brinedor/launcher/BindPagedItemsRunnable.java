package com.brinedor.launcher;

import com.brinedor.launcher.model.LauncherItemModel;

import java.util.ArrayList;

/**
 * Like BindItemsRunnable, but it also carries the page the batch belongs to.
 */
class BindPagedItemsRunnable implements Runnable {
    final ArrayList folders;
    final int page;
    final ArrayList items;
    final LauncherItemModel update;
    final Launcher launcher;

    BindPagedItemsRunnable(Launcher launcher, ArrayList arraylist, ArrayList arraylist1, LauncherItemModel launcheritemmodel, int page) {
        this.launcher = launcher;
        items = arraylist;
        folders = arraylist1;
        update = launcheritemmodel;
        // The page is the last constructor argument but the last argument to bindPagedItems as
        // well.
        this.page = page;
    }

    @Override
    public void run() {
        launcher.bindPagedItems(items, folders, update, page);
    }
}
