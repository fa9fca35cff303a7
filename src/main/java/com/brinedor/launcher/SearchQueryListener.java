/*
 * Submits a search query to the activity's web view, reaching the activity through the key
 * listener that created it; text changes are ignored, and submit always returns false.
 */
package com.brinedor.launcher;

import android.widget.SearchView;

import com.brinedor.launcher.utils.LauncherUtils;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final SearchKeyListener parent;

	SearchQueryListener(SearchKeyListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query does nothing at all, not even hide the keyboard.
		if (!query.equals("")) {
			try {
				parent.activity.webView.loadUrl("https://www.google.com/search?q="
						+ LauncherUtils.urlEncode(query));
				parent.activity.stopButton.setEnabled(true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			parent.activity.showSoftInput(false);
		}
		return false;
	}
}
