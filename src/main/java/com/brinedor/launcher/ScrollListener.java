/*
 * Scroll gesture callbacks: a canScroll check, start, progress updates and finish.
 */
package com.brinedor.launcher;

public interface ScrollListener
{
    boolean canScroll();

    void onScroll(float progress);

    void onScrollFinished(boolean released);

    void onScrollStart();
}
