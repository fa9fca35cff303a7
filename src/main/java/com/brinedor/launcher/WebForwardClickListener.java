package com.brinedor.launcher;

import android.view.View;

/**
 * Goes one page forward in the search WebView's history.
 */
class WebForwardClickListener implements View.OnClickListener {
    final SearchActivity activity;

    WebForwardClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.goForward();
        activity.refreshNavigation();
    }
}
