/*
 * On a tap on a suggestion, loads that entry from the activity's suggestions array in the web
 * view, posts it to queryHandler so the input shows it, hides the list, shows a wait spinner and
 * closes the keyboard.
 */
package com.brinedor.launcher;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes suggestions, so they must match the list order.
        String url = activity.suggestions[position];
        activity.webView.loadUrl(url);
        // The input text is set through queryHandler's message rather than directly in this click.
        Message message = new Message();
        message.obj = url;
        activity.queryHandler.sendMessage(message);
        // GONE removes the list from layout.
        activity.suggestionList.setVisibility(View.GONE);
        // The dialog is built once and then reused. SearchWebViewClient hides it when the page
        // finishes or fails, and a touch outside the dialog cancels it.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.pleasewait));
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setCanceledOnTouchOutside(true);
        }
        activity.progressDialog.show();
        activity.showSoftInput(false);
    }
}
