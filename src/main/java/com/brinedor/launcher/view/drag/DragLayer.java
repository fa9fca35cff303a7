package com.brinedor.launcher.view.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.brinedor.launcher.view.InsettableFrameLayout;

/**
 * The launcher's root: remembers the last touch, hands touches to the drag controller while a
 * drag runs, holds the floating drag views, folders and overlays, and can block touches to the
 * launcher's content while an overlay is open.
 */
public class DragLayer extends InsettableFrameLayout {
    private DragController dragController;
    private boolean blockTouch;
    int lastTouchX;
    int lastTouchY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = (int) ev.getX();
            lastTouchY = (int) ev.getY();
        }
        if (dragController != null && dragController.isDragging()) {
            return true;
        }
        return blockTouch && !isOverOverlay((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            return dragController.onTouchEvent(ev);
        }
        return blockTouch;
    }

    /**
     * True when a visible view above the launcher's content (an open overlay or folder) is under
     * the point.
     */
    private boolean isOverOverlay(int x, int y) {
        for (int i = getChildCount() - 1; i > 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup && !(child instanceof DragOptions)) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (isVisibleAt(group.getChildAt(j), x - group.getLeft(), y - group.getTop())) {
                        return true;
                    }
                }
            } else if (isVisibleAt(child, x, y)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVisibleAt(View view, int x, int y) {
        return view.getVisibility() == VISIBLE && x >= view.getLeft() + view.getTranslationX()
                && x < view.getRight() + view.getTranslationX() && y >= view.getTop() && y < view.getBottom();
    }

    /**
     * The view's bounds, as drawn, in this layer's coordinates.
     */
    public void getViewRectRelativeToSelf(View view, Rect rect) {
        int[] location = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(location);
        getLocationInWindow(self);
        int left = location[0] - self[0];
        int top = location[1] - self[1];
        rect.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    /**
     * The descendant's bounds in this layer's coordinates, with the scale of the views between;
     * returns that scale.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect rect) {
        float[] point = new float[] { 0, 0 };
        float scale = 1.0f;
        View view = descendant;
        while (view != this && view != null) {
            view.getMatrix().mapPoints(point);
            scale *= view.getScaleX();
            point[0] += view.getLeft();
            point[1] += view.getTop();
            if (!(view.getParent() instanceof View)) {
                break;
            }
            View parent = (View) view.getParent();
            point[0] -= parent.getScrollX();
            point[1] -= parent.getScrollY();
            view = parent;
        }
        rect.set(Math.round(point[0]), Math.round(point[1]),
                Math.round(point[0] + scale * descendant.getMeasuredWidth()),
                Math.round(point[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /**
     * Moves a view of this layer from one rect to another while scaling and fading it, then runs
     * onComplete; endStyle 0 removes the view at the end.
     */
    public void animateView(View view, Rect from, Rect to, float finalAlpha, float initScaleX,
            float initScaleY, float finalScaleX, float finalScaleY, int duration,
            Interpolator motionInterpolator, Interpolator alphaInterpolator, Runnable onComplete,
            int endStyle, View anchor) {
        if (view instanceof DragOptions) {
            ((DragOptions) view).animating = true;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(motionInterpolator);
        animator.addUpdateListener(new DropAnimationUpdate(view, from, to, finalAlpha, initScaleX,
                initScaleY, finalScaleX, finalScaleY, alphaInterpolator));
        animator.addListener(new DropAnimationEnd(this, view, onComplete, endStyle));
        animator.start();
    }
}
