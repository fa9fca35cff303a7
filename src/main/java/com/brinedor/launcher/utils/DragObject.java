package com.brinedor.launcher.utils;

import android.os.Handler;
import android.os.Looper;

import com.brinedor.launcher.control.DragDropTarget;

/**
 * An alarm for drags: once scheduled, it tells its listener unless cancelled first.
 */
public class DragObject implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DragDropTarget listener;
    private boolean pending;

    public void setListener(DragDropTarget listener) {
        this.listener = listener;
    }

    /**
     * Fires after the delay; scheduling again restarts the wait.
     */
    public void schedule(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    public void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.onAlarm(this);
        }
    }
}
