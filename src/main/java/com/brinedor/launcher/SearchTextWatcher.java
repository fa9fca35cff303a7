/*
 * Keeps the visibility of the search input's clear, divider and search controls in step with
 * whether the input has text; only afterTextChanged acts, and the other two callbacks are empty.
 */
package com.brinedor.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The clear, divider and search controls show only when there is text. GONE also frees their
     * space.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Example: typing one character gives length 1 and shows all three; deleting it back to
        // length 0 hides them again.
        if (editable.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchDivider.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchDivider.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
