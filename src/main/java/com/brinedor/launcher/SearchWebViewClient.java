/*
 * Ties web view page events to the search screen: stop is enabled while a page loads and disabled
 * when it finishes, navigation state is refreshed on start and on finish, and the wait dialog is
 * hidden on finish or on error.
 */
package com.brinedor.launcher;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
    final SearchActivity activity;

    SearchWebViewClient(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.stopButton.setEnabled(false);
        activity.refreshNavigation();
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.stopButton.setEnabled(true);
        activity.refreshNavigation();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this web view load clicked links itself instead of handing them to
        // another app.
        return false;
    }
}
