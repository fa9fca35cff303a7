package com.brinedor.launcher;

import android.view.View;

/**
 * A focused icon stands out a little larger.
 */
class IconFocusHandler implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
