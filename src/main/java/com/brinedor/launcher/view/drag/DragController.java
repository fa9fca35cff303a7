/*
 * Coordinates one drag gesture between a DragLayer and the registered drop targets. startDrag
 * snapshots the pressed view into a floating DragOptions and creates the DropEvent; a non-null
 * event marks a drag in progress, and while it exists the DragLayer forwards every touch to
 * onTouchEvent. Moves go through handleMove, which tracks the target under the finger and sends
 * exit and enter only when it changes. Release drops on the topmost enabled target. Both drop and
 * cancelDrag clear state in endDrag before telling the source how the drag ended.
 */
package com.brinedor.launcher.view.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.control.DragSource;
import com.brinedor.launcher.control.DropEvent;
import com.brinedor.launcher.control.DropTarget;

import java.util.ArrayList;

/**
 * Runs one drag at a time: a floating copy of the long-pressed view follows the finger, the drop
 * target under it is told of enter, over, exit and drop, and the source is told how it ended.
 */
public class DragController {
    private final Launcher launcher;
    private final DragLayer dragLayer;
    /**
     * Registration order matters: findDropTarget searches the newest first, so a target added
     * later shadows earlier ones at the same point. addDropTarget refuses duplicates.
     */
    private final ArrayList dropTargets = new ArrayList();
    /**
     * Non-null exactly while a drag runs; isDragging and the DragLayer's touch routing both depend
     * on it.
     */
    private DropEvent event;
    private DropTarget lastTarget;
    /**
     * Offset from the dragged view's top-left corner to the grab point, so the floating copy keeps
     * the same spot under the finger; a touch at (120, 300) on a view at (100, 260) gives (20,
     * 40).
     */
    private int offsetX;
    private int offsetY;

    public DragController(Launcher launcher, DragLayer dragLayer) {
        this.launcher = launcher;
        this.dragLayer = dragLayer;
        dragLayer.setDragController(this);
    }

    public boolean isDragging() {
        return event != null;
    }

    public void addDropTarget(DropTarget target) {
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    /**
     * Starts dragging info from the view, where the finger last went down.
     */
    public void startDrag(View view, DragSource source, Object info) {
        // The grab offset uses the DragLayer's last ACTION_DOWN position, so this must be called
        // within the gesture that began the long press.
        Rect rect = new Rect();
        dragLayer.getViewRectRelativeToSelf(view, rect);
        offsetX = dragLayer.lastTouchX - rect.left;
        offsetY = dragLayer.lastTouchY - rect.top;
        // Each side is at least 1, because createBitmap rejects a zero size, as for a view not yet
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        DragOptions dragView = new DragOptions(dragLayer.getContext(), bitmap);
        dragLayer.addView(dragView, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        event = new DropEvent();
        event.info = info;
        event.source = source;
        event.dragView = dragView;
        // Cleared so that the first handleMove sends onDragEnter to whatever target is already
        // under the finger.
        lastTarget = null;
        launcher.onInteraction(true);
        // Places the floating copy at once, before any move event arrives.
        handleMove(dragLayer.lastTouchX, dragLayer.lastTouchY);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A final move lets targets see the release position before the drop there.
                handleMove(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // Always consumes the event, so no touch reaches other views during a drag.
        return true;
    }

    private void handleMove(int x, int y) {
        event.x = x;
        event.y = y;
        event.dragView.move(x - offsetX, y - offsetY);
        DropTarget target = findDropTarget(x, y);
        // Exit and enter fire only when the target under the finger changes; over fires on every
        // move.
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.onDragExit(event);
            }
            if (target != null) {
                target.onDragEnter(event);
            }
            lastTarget = target;
        }
        if (target != null) {
            target.onDragOver(event);
        }
    }

    private void drop(int x, int y) {
        // Kept locally because endDrag clears the field before the source is notified.
        DropEvent dropped = event;
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            if (target.acceptDrop(dropped)) {
                target.onDrop(dropped);
                accepted = true;
            } else {
                // A refusing target gets an exit, as in handleMove, so it can undo its hover
                // state.
                target.onDragExit(dropped);
            }
        }
        endDrag();
        // target is null when nothing enabled was under the finger. The third argument is false at
        // both call sites.
        dropped.source.onDropCompleted((View) target, dropped, false, accepted);
    }

    public void cancelDrag() {
        // Does nothing when no drag runs, so callers need not check isDragging first.
        if (event == null) {
            return;
        }
        DropEvent cancelled = event;
        if (lastTarget != null) {
            lastTarget.onDragExit(cancelled);
        }
        endDrag();
        cancelled.source.onDropCompleted(null, cancelled, false, false);
    }

    private void endDrag() {
        // A floating view that the DragLayer is animating stays; DropAnimationEnd removes it when
        // its endStyle is 0.
        if (!event.dragView.animating) {
            dragLayer.removeView(event.dragView);
        }
        event = null;
        lastTarget = null;
        launcher.onInteraction(false);
    }

    /**
     * The last added enabled target whose area holds the point: an open folder before the
     * workspace.
     */
    private DropTarget findDropTarget(int x, int y) {
        Rect rect = new Rect();
        // Walks backward from the newest registration, so the most recently added enabled target
        // that contains the point wins.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = (DropTarget) dropTargets.get(i);
            if (target.isDropEnabled()) {
                target.getDropArea(rect);
                if (rect.contains(x, y)) {
                    return target;
                }
            }
        }
        return null;
    }
}
