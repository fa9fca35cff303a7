/*
 * Runs when a press outlasts the timeout: if the view is still attached and no long press has
 * happened yet, it performs the long click.
 */
package com.brinedor.launcher.utils;

class LongPressRunnable implements Runnable {
    final LongPressHelper helper;

    LongPressRunnable(LongPressHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.view.getParent() != null && !helper.hasPerformedLongPress) {
            if (helper.view.performLongClick()) {
                helper.view.setPressed(false);
                helper.hasPerformedLongPress = true;
            }
        }
    }
}
