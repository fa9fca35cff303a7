/*
 * Submits the search text from the keyboard: Enter or Search passes the input text to a new
 * SearchQueryListener's submit, and the key is reported as handled so other handlers do not see
 * it.
 */
package com.brinedor.launcher;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter and Search both submit the current text once, on key down.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                new SearchQueryListener(this).onQueryTextSubmit(activity.searchInput.getEditableText()
                        .toString());
            // Up events are consumed too, but they do not submit again.
            return true;
        } else {
            return false;
        }
    }
}
