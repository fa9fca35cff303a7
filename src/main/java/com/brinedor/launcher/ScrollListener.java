package com.brinedor.launcher;

/**
 * Lets a scroll owner ask permission and report start, progress and end.
 */
public interface ScrollListener
{
    public abstract boolean canScroll();

    public abstract void onScroll(float f);

    public abstract void onScrollFinished(boolean flag);

    public abstract void onScrollStart();
}
