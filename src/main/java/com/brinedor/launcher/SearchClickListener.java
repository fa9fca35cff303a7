/*
 * Handles two search screen buttons by view id. One loads a web search for the input text into the
 * web view, enables stop and hides the keyboard; the other empties the input.
 */
package com.brinedor.launcher;

import android.view.View;

import com.brinedor.launcher.utils.LauncherUtils;

import java.io.UnsupportedEncodingException;

class SearchClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.foto_search_margin:
                try {
                    // The text is URL-encoded and appended as the query. If encoding fails, only a
                    // stack trace is printed, and the keyboard is still hidden. Unlike
                    // SearchQueryListener, this path searches even with empty text.
                    activity.webView.loadUrl("https://www.google.com/search?q="
                            + LauncherUtils.urlEncode(activity.searchInput.getText().toString()));
                    activity.stopButton.setEnabled(true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                activity.showSoftInput(false);
                break;
            case R.id.foto_search_iv_clear:
                activity.searchInput.setText("");
                break;
        }
    }
}
