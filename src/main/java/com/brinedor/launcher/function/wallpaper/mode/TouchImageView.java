package com.brinedor.launcher.function.wallpaper.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view of one viewer page. A single tap is passed to its TapListener.
 */
public class TouchImageView extends ImageView {
    TapListener tapListener;

    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new SingleTapDetector(this));
    }

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the whole gesture so the detector sees its up; the pager still takes drags.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
