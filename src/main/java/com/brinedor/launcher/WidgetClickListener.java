/*
 * Forwards clicks to the launcher's onWidgetClick, but ignores them while the workspace is
 * switching state.
 */
package com.brinedor.launcher;

import android.view.View;

class WidgetClickListener implements android.view.View.OnClickListener {
    final Launcher launcher;

    WidgetClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        if (!launcher.workspace.isSwitchingState()) {
            launcher.onWidgetClick(view);
        }
    }
}
