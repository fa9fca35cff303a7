package com.brinedor.launcher.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The floating copy of a dragged view, which follows the finger in the DragLayer.
 */
public class DragOptions extends View {
    private final Bitmap bitmap;
    /** Set while the DragLayer animates this view; it then removes the view itself. */
    boolean animating;

    public DragOptions(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        measure(MeasureSpec.makeMeasureSpec(bitmap.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bitmap.getHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Puts the view's top-left corner at (x, y) of the DragLayer.
     */
    public void move(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
