package com.brinedor.launcher;

import android.view.View;

/**
 * Stops the current WebView load.
 */
class StopLoadingClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;

    StopLoadingClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.stopLoading();
    }
}
