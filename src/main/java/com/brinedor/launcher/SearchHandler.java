/*
 * Handler that sets the search input text to the String in each message's obj; senders must put a
 * String there or the cast fails.
 */
package com.brinedor.launcher;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.searchInput.setText((String) message.obj);
    }
}
