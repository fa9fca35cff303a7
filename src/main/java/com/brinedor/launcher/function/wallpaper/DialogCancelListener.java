/*
 * Cancel listener for dialogs in the wallpaper viewer; its callback is empty, so cancelling
 * triggers no extra action.
 */
package com.brinedor.launcher.function.wallpaper;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final WallpaperImageShowActivity activity;

    DialogCancelListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

}
