/*
 * Overlay drag contract; SearchOverlay reads the setProgress value as a percent of its width.
 */
package com.brinedor.launcher;

public interface OverlayController
{
    void reset();

    void setProgress(int progress, boolean flag);

    void settle();

    void show();
}
