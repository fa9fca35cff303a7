package com.brinedor.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.brinedor.launcher.R;

class SetWallpaperSuccessTask implements Runnable {
    final SetWallpaperTask task;

    SetWallpaperSuccessTask(SetWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Hides both the loading bar and the fragment layout, then confirms with a long
        // toast.
        task.activity.loadingBar.setVisibility(View.INVISIBLE);
        task.activity.fragmentLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(task.activity, R.string.sucessful_apply_wallpaper, Toast.LENGTH_LONG).show();
    }
}
