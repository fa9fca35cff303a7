/*
 * Opens the full-screen wallpaper viewer for a tapped grid item. It passes both the fragment's
 * cached list and the chosen item, so the viewer can page through the whole category starting at
 * that wallpaper.
 */
package com.brinedor.launcher.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.utils.NetworkUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final WallpaperItemFragment owner;
    GridItemClickListener (WallpaperItemFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WallpaperInfo wallpaper = (WallpaperInfo) parent.getItemAtPosition(position);

        // Without network only a toast appears and no activity starts.
        if (!NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            Toast.makeText(owner.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG)
                    .show();
        } else {
            Intent intent = new Intent(owner.getActivity(), WallpaperImageShowActivity.class);

            Bundle bundle = new Bundle();
            // The viewer finds its start index by matching the chosen wallpaper's id against this
            // list.
            bundle.putSerializable("wallpaperItems", owner.getCachedItems());
            bundle.putSerializable("wallpaper", wallpaper);
            intent.putExtras(bundle);

            // FLAG_ACTIVITY_NEW_TASK launches the viewer as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.startActivity(intent);
        }
    }

}
