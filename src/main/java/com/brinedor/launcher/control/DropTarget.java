package com.brinedor.launcher.control;

/**
 * A view that items can be dropped on; points are in DragLayer coordinates.
 */
public interface DropTarget {
    boolean isDropEnabled();

    /**
     * The area, in DragLayer coordinates, where drops reach this target.
     */
    void getDropArea(android.graphics.Rect outRect);

    void onDragEnter(DropEvent event);

    void onDragOver(DropEvent event);

    void onDragExit(DropEvent event);

    boolean acceptDrop(DropEvent event);

    void onDrop(DropEvent event);
}
