package com.brinedor.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class PullRefreshHandler implements in.srain.cube.views.ptr.g {
    final WallpaperItemFragment owner;

    PullRefreshHandler(WallpaperItemFragment instance) {
        super();
        this.owner = instance;
    }

    /**
     * Pull to refresh. Without network it shows a toast and calls refreshLayout.c(); otherwise it
     * calls postRefresh().
     */
    @Override
    public void a(final PtrFrameLayout frame) {
        if (!(NetworkUtils.isNetworkAvailable(owner.c()))) {
            Toast.makeText(owner.c(), R.string.notification_network_set,
                    Toast.LENGTH_LONG).show();
            owner.refreshLayout.c();
        } else {
            owner.postRefresh();
        }
    }

    /**
     * Defers entirely to in.srain.cube.views.ptr.c.b with the same arguments.
     */
    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.c.b(frame, content, header);
    }
}
