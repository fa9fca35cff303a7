package com.brinedor.launcher;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements android.view.View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    /**
     * 0 and 1 are ACTION_DOWN and ACTION_UP.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case 0:
            case 1:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
        }
        // Returning false lets the view still handle the touch after focus is requested.
        return false;
    }
}
