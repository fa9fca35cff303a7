/*
 * Runnable that asks the launcher to leave spring-loaded mode after a 300 ms delay.
 */
package com.brinedor.launcher.view.folder;

class FolderShowRunnable implements Runnable {
    final Folder folder;

    FolderShowRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        folder.launcher.exitSpringLoadedModeDelayed(true, 300, null);
    }
}
