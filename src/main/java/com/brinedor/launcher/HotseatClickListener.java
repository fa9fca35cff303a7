/*
 * Forwards hotseat clicks to the launcher, ignoring them while the workspace is switching state.
 */
package com.brinedor.launcher;

import android.view.View;

class HotseatClickListener implements View.OnClickListener {
    final Launcher launcher;

    HotseatClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        if (!launcher.workspace.isSwitchingState()) {
            launcher.onHotseatClick(view);
        }
    }
}
