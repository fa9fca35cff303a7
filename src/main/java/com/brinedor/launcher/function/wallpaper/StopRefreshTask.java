package com.brinedor.launcher.function.wallpaper;

/**
 * Runnable that calls refreshComplete() on the owner's refreshLayout when it runs.
 */
class StopRefreshTask implements Runnable {
    final WallpaperItemFragment owner;

    StopRefreshTask(WallpaperItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.refreshComplete();
    }
}
