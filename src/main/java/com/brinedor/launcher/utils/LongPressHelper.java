/*
 * Posts a delayed LongPressRunnable on the view, due after the system's long-press timeout, and
 * removes it on cancel. The runnable and this helper share the hasPerformedLongPress flag.
 */
package com.brinedor.launcher.utils;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a view's long click once it has been held for the long-press timeout.
 */
public class LongPressHelper {
    final View view;
    boolean hasPerformedLongPress;
    private LongPressRunnable pendingCheck;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void postCheckForLongPress() {
        hasPerformedLongPress = false;
        // One runnable is made lazily and reused, so removeCallbacks can find it.
        if (pendingCheck == null) {
            pendingCheck = new LongPressRunnable(this);
        }
        view.postDelayed(pendingCheck, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        hasPerformedLongPress = false;
        if (pendingCheck != null) {
            view.removeCallbacks(pendingCheck);
        }
    }
}
