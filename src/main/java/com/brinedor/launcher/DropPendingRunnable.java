package com.brinedor.launcher;

import com.brinedor.launcher.view.CellLayout;

/**
 * Completes a deferred widget drop and then clears the cell layout's pending flag.
 */
class DropPendingRunnable implements Runnable {
    final int cellX;
    final int cellY;
    final CellLayout cellLayout;
    final Launcher launcher;

    /**
     * Argument j becomes cellX and i becomes cellY.
     */
    DropPendingRunnable(Launcher launcher, int j, int i, CellLayout celllayout) {
        this.launcher = launcher;
        cellX = j;
        cellY = i;
        cellLayout = celllayout;
    }

    @Override
    public void run() {
        // The drop completes before the flag is cleared.
        launcher.completeWidgetDrop(cellX, cellY);
        cellLayout.setDropPending(false);
    }
}
