/*
 * Opens the wallpaper viewer for a tapped item, as the grid listener does. It reaches the fragment
 * through the WallpaperListCallback, which attaches this listener after each list load.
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

class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Only the callback's owner fragment is used: for the context, the cached items and starting
     * the activity.
     */
    final WallpaperListCallback callback;

    ListItemClickListener(WallpaperListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        WallpaperInfo wallpaper = (WallpaperInfo) parent
                .getItemAtPosition(position);

        // With no network the user gets a toast and the viewer is not opened.
        if (!NetworkUtils.isNetworkAvailable(callback.owner.getActivity())) {
            Toast.makeText(callback.owner.getActivity(),
                    R.string.notification_network_set, Toast.LENGTH_LONG)
                    .show();
        } else {
            Intent intent = new Intent(callback.owner.getActivity(),
                    WallpaperImageShowActivity.class);

            Bundle bundle = new Bundle();
            // The keys wallpaperItems and wallpaper must match what
            // WallpaperImageShowActivity.readIntentExtras reads, or the viewer gets no items.
            bundle.putSerializable("wallpaperItems", callback.owner.getCachedItems());
            bundle.putSerializable("wallpaper", wallpaper);
            intent.putExtras(bundle);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.owner.startActivity(intent);
        }
    }
}
