package com.brinedor.launcher;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page loads to toggle the stop button, navigation state and the spinner.
 */
class SearchWebViewClient extends WebViewClient {
    final SearchActivity activity;

    SearchWebViewClient(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        activity.stopButton.setEnabled(false);
        activity.refreshNavigation();
        if (activity.progressDialog != null) {
            // hide, not dismiss, so SearchResultClickListener can show the same dialog again.
            activity.progressDialog.hide();
        }
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        activity.stopButton.setEnabled(true);
        activity.refreshNavigation();
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        // The spinner is hidden on error as well, so it is not left spinning.
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
        super.onReceivedError(webview, i, s, s1);
    }

    /**
     * False keeps every link loading inside this WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return false;
    }
}
