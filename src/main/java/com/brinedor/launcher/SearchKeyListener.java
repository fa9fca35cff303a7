package com.brinedor.launcher;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // 66 is KEYCODE_ENTER and 84 is KEYCODE_SEARCH, and both submit the current text once,
        // on key down.
        if (keyevent.getKeyCode() == 66 || keyevent.getKeyCode() == 84) {
            if (keyevent.getAction() == KeyEvent.ACTION_DOWN)
                (new SearchQueryListener(this)).onQueryTextSubmit(activity.searchInput.getEditableText()
                        .toString());
            return true;
        } else {
            return false;
        }
    }
}
