package com.brinedor.launcher;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Loads the chosen suggestion as a URL and shows a wait spinner.
 */
class SearchResultClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        new Message();
        // Index i is the list position, so suggestions must match the list order.
        String s = activity.suggestions[i];
        activity.webView.loadUrl(s);
        Message message1 = new Message();
        message1.obj = s;
        // The handler receives the suggestion text as message.obj.
        activity.queryHandler.sendMessage(message1);
        // 8 is GONE, which removes the list from layout.
        activity.suggestionList.setVisibility(8);
        // The dialog is built once and reused on later clicks.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.pleasewait));
            activity.progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setCanceledOnTouchOutside(true);
        }
        activity.progressDialog.show();
        // The keyboard is hidden so it does not cover the page being loaded.
        activity.showSoftInput(false);
    }
}
