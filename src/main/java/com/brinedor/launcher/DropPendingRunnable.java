/*
 * Completes a deferred widget drop at the stored cell, then clears the cell layout's drop-pending
 * flag, so the flag stays set until the drop has finished.
 */
package com.brinedor.launcher;

import com.brinedor.launcher.view.CellLayout;

class DropPendingRunnable implements Runnable {
    final int cellX;
    final int cellY;
    final CellLayout cellLayout;
    final Launcher launcher;

    DropPendingRunnable(Launcher launcher, int cellX, int cellY, CellLayout cellLayout) {
        this.launcher = launcher;
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellLayout = cellLayout;
    }

    @Override
    public void run() {
        launcher.completeWidgetDrop(cellX, cellY);
        cellLayout.setDropPending(false);
    }
}
