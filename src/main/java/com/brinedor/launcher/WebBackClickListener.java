package com.brinedor.launcher;

import android.view.View;

/**
 * Goes one page back in the search WebView's history.
 */
class WebBackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    WebBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.goBack();
        activity.refreshNavigation();
    }
}
