/*
 * Sizes and places the items of one CellLayout. Each child is measured to exactly its span of
 * cells and laid out at its cell's top-left, using the cell size that CellLayout.onMeasure
 * computes before it measures this container.
 */
package com.brinedor.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a CellLayout's items and places each on its cells.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private final CellLayout cellLayout;

    ShortcutAndWidgetContainer(Context context, CellLayout cellLayout) {
        super(context);
        this.cellLayout = cellLayout;
        setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // For example, cellWidth 120 and spanX 2 give an exact width of 240.
            child.measure(MeasureSpec.makeMeasureSpec(cellLayout.getCellWidth() * lp.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellLayout.getCellHeight() * lp.spanY, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Positions are relative to this container, which CellLayout lays out inside its
            // padding; cell (2,1) with 120 by 150 cells starts at (240, 150).
            int left = lp.cellX * cellLayout.getCellWidth();
            int top = lp.cellY * cellLayout.getCellHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to CellLayout.LayoutParams.
        return p instanceof CellLayout.LayoutParams;
    }
}
