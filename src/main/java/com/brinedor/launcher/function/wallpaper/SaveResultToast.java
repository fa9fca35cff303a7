/*
 * Runs on the UI thread after SaveBitmapTask and shows a success toast only when a file was
 * written.
 */
package com.brinedor.launcher.function.wallpaper;

import android.widget.Toast;

import com.brinedor.launcher.R;

import java.io.File;

class SaveResultToast implements Runnable {
    final SaveBitmapTask owner;

    final File file;

    SaveResultToast(SaveBitmapTask owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        // A null file means saving failed, and nothing is shown in that case.
        if (file != null) {
            Toast.makeText(owner.owner.activity,
                    owner.owner.activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        }
    }
}
