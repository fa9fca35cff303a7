package com.brinedor.launcher.control;

import com.brinedor.launcher.utils.DragObject;

/**
 * Told when a DragObject alarm fires.
 */
public interface DragDropTarget {
    void onAlarm(DragObject dragObject);
}
