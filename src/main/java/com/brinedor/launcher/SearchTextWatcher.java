package com.brinedor.launcher;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    /**
     * The clear, divider and search controls show only when there is text. 8 (GONE) also frees
     * their space.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.clearButton.setVisibility(0);
            activity.searchDivider.setVisibility(0);
            activity.searchButton.setVisibility(0);
        } else {
            activity.clearButton.setVisibility(8);
            activity.searchDivider.setVisibility(8);
            activity.searchButton.setVisibility(8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
