package com.brinedor.launcher;

/**
 * Driven by a drag: show, then setProgress updates, then settle or reset.
 */
public interface OverlayController
{
    public abstract void reset();

    public abstract void setProgress(int i, boolean flag);

    public abstract void settle();

    public abstract void show();
}
