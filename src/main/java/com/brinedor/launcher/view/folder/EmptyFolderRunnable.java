/*
 * When run, dissolves the folder if it then holds one item or none.
 */
package com.brinedor.launcher.view.folder;

class EmptyFolderRunnable implements Runnable {
    final Folder folder;

    EmptyFolderRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        if (folder.getItemCount() <= 1) {
            folder.dissolve();
        }
    }
}
