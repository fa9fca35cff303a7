package com.brinedor.launcher.view.folder;

import android.widget.ScrollView;

public class FolderScrollDragHelper extends android.support.v4.widget.AutoScrollHelper {
    private final ScrollView scrollView;

    public FolderScrollDragHelper(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        setActivationDelay(0);
        setEdgeType(1);
        setExclusive(true);
        setMaximumVelocity(1500.0F, 1500.0F);

        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public void scrollTargetBy(int targetScrollX, int targetScrollY) {
        // scrollBy moves relative to the current position, so the arguments act as offsets, not
        // absolute positions.
        scrollView.scrollBy(targetScrollX, targetScrollY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int targetScrollX) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int targetScrollY) {
        return scrollView.canScrollVertically(targetScrollY);
    }
}
