/*
 * Hands clicks to the Launcher instance, which handles them itself or, through this view's
 * onClick, via onAllAppsClick.
 */
package com.brinedor.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.view.BubbleTextView;

public class NormalModeView extends BubbleTextView implements
        View.OnClickListener {

    public NormalModeView(Context context) {
        this(context, null);
    }

    public NormalModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalModeView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getInstance();
        if (launcher != null) {
            launcher.onAllAppsClick(v);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Launcher launcher = Launcher.getInstance();
        if (launcher != null) {
            // The Launcher replaces this view as click listener, so taps go to the Launcher's own
            // onClick; with no Launcher instance no listener is set here.
            setOnClickListener(launcher);
        }
    }

}
