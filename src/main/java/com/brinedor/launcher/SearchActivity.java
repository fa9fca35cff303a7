/*
 * Sets up a web search screen by wiring the search box, the clear and search buttons, the stop,
 * back and forward buttons, a WebView and a suggestion list to separate listener objects. Each
 * listener gets this activity and works on its package-private fields. The back and forward
 * listeners move the WebView and then call refreshNavigation, which keeps both buttons in step
 * with the history. progressDialog is not created here; onDestroy dismisses it when it is set.
 */
package com.brinedor.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Web search screen: a search box, a list of suggested sites and a WebView with back, forward
 * and stop buttons.
 */
public class SearchActivity extends Activity {
    /**
     * Package-private so the listener classes can read and change these views directly; for
     * example, WebBackClickListener uses webView and refreshNavigation.
     */
    EditText searchInput;
    View clearButton;
    View searchDivider;
    View searchButton;
    View stopButton;
    View backButton;
    View forwardButton;
    WebView webView;
    ListView suggestionList;
    String[] suggestions;
    SearchHandler queryHandler;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        queryHandler = new SearchHandler(this);

        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));

        // The clear, divider and search controls start GONE; SearchTextWatcher shows them.
        clearButton = findViewById(R.id.foto_search_iv_clear);
        searchDivider = findViewById(R.id.search_divider);
        searchButton = findViewById(R.id.foto_search_margin);
        clearButton.setOnClickListener(new SearchClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));

        stopButton = findViewById(R.id.search_stop);
        stopButton.setOnClickListener(new StopLoadingClickListener(this));
        // No page is loading when the screen opens, so stop starts disabled.
        stopButton.setEnabled(false);
        backButton = findViewById(R.id.search_back);
        backButton.setOnClickListener(new WebBackClickListener(this));
        forwardButton = findViewById(R.id.search_forward);
        forwardButton.setOnClickListener(new WebForwardClickListener(this));

        webView = (WebView) findViewById(R.id.search_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SearchWebViewClient(this));

        // Kept as a field; its entries are index-aligned with the rows of the suggestion list.
        suggestions = getResources().getStringArray(R.array.search_suggestions);
        suggestionList = (ListView) findViewById(R.id.search_suggestion_list);
        suggestionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions));
        suggestionList.setOnItemClickListener(new SearchResultClickListener(this));

        // This must run after webView and both buttons are assigned. A new WebView has no history,
        // so back and forward both start disabled.
        refreshNavigation();
    }

    @Override
    protected void onDestroy() {
        // The wait dialog is only hidden between loads; it must go with the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Enables back and forward as the WebView's history allows.
     */
    void refreshNavigation() {
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    /**
     * Shows the keyboard for the search box, or hides it.
     */
    void showSoftInput(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus comes first so that the keyboard is opened for the search box. SHOW_IMPLICIT
            // marks the request as not made explicitly by the user.
            searchInput.requestFocus();
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding works through the search box's window token rather than through its focus.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }
}
