package com.brinedor.launcher;

import android.widget.SearchView;

import com.brinedor.launcher.utils.LauncherUtils;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final SearchKeyListener parent;

	SearchQueryListener(SearchKeyListener searchkeylistener) {
		parent = searchkeylistener;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		return false;
	}

	/**
	 * Empty text is skipped, so it never loads a search and never hides the keyboard.
	 */
	@Override
	public boolean onQueryTextSubmit(String s) {
		if (!s.equals("")) {
			try {
				// The query is URL-encoded so spaces and symbols cannot break the URL.
				parent.activity.webView.loadUrl((new StringBuilder())
						.append("https://www.google.com/search?q=")
						.append(LauncherUtils.urlEncode(s)).toString());
				parent.activity.stopButton.setEnabled(true);
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				unsupportedencodingexception.printStackTrace();
			}
			// The keyboard is hidden even when encoding failed.
			parent.activity.showSoftInput(false);
		}
		// Always false. SearchKeyListener ignores this value and returns true on its own.
		return false;
	}
}
