package com.brinedor.launcher.control;

import com.brinedor.launcher.view.drag.DragOptions;

/**
 * One drag as its drop targets see it: the dragged item, its floating view and the finger's point
 * in DragLayer coordinates.
 */
public class DropEvent {
    public Object info;
    public DragOptions dragView;
    public DragSource source;
    public Runnable postAnimationRunnable;
    public int x;
    public int y;
}
