/*
 * Click listener that stops the search web view's current load; SearchWebViewClient disables the
 * button when a page finishes.
 */
package com.brinedor.launcher;

import android.view.View;

class StopLoadingClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;

    StopLoadingClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.stopLoading();
    }
}
