/*
 * Divides its padded area into countX by countY equal cells and keeps one
 * ShortcutAndWidgetContainer child that holds the items. onMeasure works out the cell size, which
 * the container reads when it measures and places each child from its LayoutParams. The cell
 * look-ups (getChildAt, findVacantCell, pointToCell) serve drag and drop, and registered
 * FolderRingAnimators are drawn after the children, centered on their cells.
 */
package com.brinedor.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.launcher.view.folder.FolderRingAnimator;

import java.util.ArrayList;

/**
 * A grid of countX by countY cells. The items sit, on their cells and spans, in its one child, a
 * ShortcutAndWidgetContainer; it also draws the accept rings of folder icons that an item is held
 * over.
 */
public class CellLayout extends ViewGroup {
    private final ShortcutAndWidgetContainer container;
    private int countX = 4;
    private int countY = 4;
    private int cellWidth;
    private int cellHeight;
    private boolean dropPending;
    /**
     * Rings to draw, each held at most once; holds FolderRingAnimator objects.
     */
    private final ArrayList rings = new ArrayList();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        container = new ShortcutAndWidgetContainer(context, this);
        addView(container);
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return container;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void setDropPending(boolean pending) {
        dropPending = pending;
    }

    public boolean isDropPending() {
        return dropPending;
    }

    public void showFolderAccept(FolderRingAnimator ring) {
        if (!rings.contains(ring)) {
            rings.add(ring);
        }
        invalidate();
    }

    public void removeFolderRing(FolderRingAnimator ring) {
        rings.remove(ring);
        invalidate();
    }

    /**
     * The view whose area covers the cell, or null.
     */
    public View getChildAt(int x, int y) {
        // Linear scan over all items. An item matches when the cell lies inside its span: one at
        // (1,0) spanning 2 by 1 covers (1,0) and (2,0). The first match wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.spanX && y >= lp.cellY && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /**
     * Writes into cell the first free cell in reading order; false when the grid is full.
     */
    public boolean findVacantCell(int[] cell) {
        // Rows are the outer loop and columns the inner one, so (3,0) is tried before (0,1); each
        // test scans every item.
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (getChildAt(x, y) == null) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The cell under a point in this layout's coordinates, kept inside the grid.
     */
    public void pointToCell(int x, int y, int[] cell) {
        // Integer division picks the cell, and the clamp keeps it inside the grid; Math.max(1, …)
        // avoids dividing by zero before the first measure. For example, paddingLeft 10, cellWidth
        // 120 and x 250 give 240 / 120 = 2, while x 900 on four columns clamps to 3.
        cell[0] = Math.max(0, Math.min(countX - 1, (x - getPaddingLeft()) / Math.max(1, cellWidth)));
        cell[1] = Math.max(0, Math.min(countY - 1, (y - getPaddingTop()) / Math.max(1, cellHeight)));
    }

    public void addViewToCell(View view, int x, int y, int spanX, int spanY) {
        LayoutParams lp = new LayoutParams(x, y, spanX, spanY);
        // A view still attached elsewhere is detached first, since addView rejects a view that
        // already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, lp);
    }

    @Override
    public void removeView(View view) {
        container.removeView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, width 480 with no padding on four columns gives cellWidth 120.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            // In a scroll view (the folder) the cells take their width and a label's height more.
            cellHeight = cellWidth * 5 / 4;
            // For example, cellWidth 120 gives cellHeight 150 and, with four rows and no padding,
            // a measured height of 600.
            height = cellHeight * countY + getPaddingTop() + getPaddingBottom();
        } else {
            cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        }
        // The container gets exactly the whole cells, so any remainder of the division stays as
        // unused space at the right and bottom.
        container.measure(MeasureSpec.makeMeasureSpec(cellWidth * countX, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight * countY, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container sits inside the padding, and item positions are relative to its top-left.
        container.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + container.getMeasuredWidth(),
                getPaddingTop() + container.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable ring = FolderRingAnimator.outerRing;
        if (ring == null) {
            return;
        }
        for (int i = 0; i < rings.size(); i++) {
            FolderRingAnimator animator = (FolderRingAnimator) rings.get(i);
            // Centered on the cell: paddingLeft 10, cellWidth 120 and positionX 2 give 10 + 240 +
            // 60 = 310.
            int centerX = getPaddingLeft() + animator.positionX * cellWidth + cellWidth / 2;
            int centerY = getPaddingTop() + animator.positionY * cellHeight + cellHeight / 2;
            // The animator's scale values are used as the ring's full width and height in pixels,
            // so half of each is taken on either side of the center.
            int halfWidth = (int) (animator.getScaleX() / 2);
            int halfHeight = (int) (animator.getScaleY() / 2);
            ring.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
                    centerY + halfHeight);
            ring.draw(canvas);
        }
    }

    /**
     * The cell a child sits on and how many cells it spans.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int spanX;
        public int spanY;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // Sized to match the parent; the actual size comes from the spans in
            // ShortcutAndWidgetContainer.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }
}
