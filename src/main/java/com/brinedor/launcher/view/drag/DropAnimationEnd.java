/*
 * When a DragLayer view animation ends, runs the caller's callback, then removes the view from the
 * layer if endStyle is 0.
 */
package com.brinedor.launcher.view.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DropAnimationEnd extends AnimatorListenerAdapter {
    final DragLayer dragLayer;
    final View view;
    final Runnable onComplete;
    final int endStyle;

    DropAnimationEnd(DragLayer dragLayer, View view, Runnable onComplete, int endStyle) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.onComplete = onComplete;
        this.endStyle = endStyle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback runs before removal, so it still sees the view attached.
        if (onComplete != null) {
            onComplete.run();
        }
        if (endStyle == 0) {
            dragLayer.removeView(view);
        }
    }
}
