/*
 * Auto-scrolls a ScrollView vertically while a touch lingers near its edges, starting at once and
 * at full speed.
 */
package com.brinedor.launcher.view.folder;

import android.widget.ScrollView;

public class FolderScrollDragHelper extends android.support.v4.widget.AutoScrollHelper {
    private final ScrollView scrollView;

    public FolderScrollDragHelper(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        // Zero activation delay and zero ramp durations mean scrolling starts immediately at the
        // 1500 px/s cap, with no easing in or out.
        setActivationDelay(0);
        setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
        setExclusive(true);
        setMaximumVelocity(1500.0F, 1500.0F);

        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        scrollView.scrollBy(deltaX, deltaY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        // Only vertical scrolling is offered.
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return scrollView.canScrollVertically(direction);
    }
}
