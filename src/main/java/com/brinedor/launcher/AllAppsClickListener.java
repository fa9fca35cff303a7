/*
 * Forwards a click to the launcher's all-apps handler, but drops it while the workspace is
 * switching state, so a tap during a transition does nothing.
 */
package com.brinedor.launcher;

import android.view.View;

class AllAppsClickListener implements android.view.View.OnClickListener {
    final Launcher launcher;

    AllAppsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        if (!launcher.workspace.isSwitchingState()) {
            launcher.onAllAppsClick(view);
        }
    }
}
