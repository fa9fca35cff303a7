package com.brinedor.launcher.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.utils.NetworkUtils;

/**
 * Behaves like GridItemClickListener, but reaches the fragment through the WallpaperListCallback
 * that created it.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperListCallback parent;

    ListItemClickListener(WallpaperListCallback instance) {
        this.parent = instance;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        WallpaperInfo wallpaper = (WallpaperInfo) parent
                .getItemAtPosition(position);

        // Offline, only a toast appears and no detail page opens.
        if (!NetworkUtils.isNetworkAvailable(this.parent.owner.getActivity())) {
            Toast.makeText(this.parent.owner.getActivity(),
                    R.string.notification_network_set, Toast.LENGTH_LONG)
                    .show();
        } else {
            Intent intent = new Intent(this.parent.owner.getActivity(),
                    WallpaperImageShowActivity.class);

            Bundle bundle = new Bundle();
            // The whole list and the tapped item go in separate extras. WallpaperImageShowActivity
            // finds the start page by matching ids.
            bundle.putSerializable("wallpaperItems", this.parent.owner.getCachedItems());
            bundle.putSerializable("wallpaper", wallpaper);
            intent.putExtras(bundle);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.parent.owner.startActivity(intent);
        }
    }
}
