package com.brinedor.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's root frame, which overlays are inflated into.
 */
public class InsettableFrameLayout extends FrameLayout {
    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
