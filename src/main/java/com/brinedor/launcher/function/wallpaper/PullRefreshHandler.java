package com.brinedor.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class PullRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final WallpaperItemFragment owner;

    PullRefreshHandler(WallpaperItemFragment owner) {
        this.owner = owner;
    }

    /**
     * Pull to refresh. Without network it shows a toast and calls refreshComplete(); otherwise it
     * calls postRefresh().
     */
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            Toast.makeText(owner.getActivity(), R.string.notification_network_set,
                    Toast.LENGTH_LONG).show();
            owner.refreshLayout.refreshComplete();
        } else {
            owner.postRefresh();
        }
    }

    /**
     * Defers entirely to PtrDefaultHandler.checkContentCanBePulledDown with the same arguments.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
