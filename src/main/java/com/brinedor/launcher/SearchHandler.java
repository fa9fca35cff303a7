package com.brinedor.launcher;

import android.os.Handler;
import android.os.Message;

/**
 * message.obj must be a String, or the cast throws.
 */
class SearchHandler extends Handler {
    final SearchActivity activity;

    SearchHandler(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void handleMessage(Message message) {
        String s = (String) message.obj;
        activity.searchInput.setText(s);
    }
}
