/*
 * Resets the search panel on the UI thread after a failed search. It stops the spinner, empties
 * the list and shows the no-result view, so old cities are not left visible.
 */
package com.brinedor.launcher.function.weather;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchErrorRunnable implements Runnable {
	final CitySearchCallback callback;

	SearchErrorRunnable(CitySearchCallback searchCallback) {
		callback = searchCallback;
	}

	@Override
	public void run() {
		callback.watcher.activity.searchProgress.setVisibility(View.INVISIBLE);
		callback.watcher.activity.cityListAdapter.setCities(new ArrayList<JSONObject>());
		callback.watcher.activity.cityListView.setVisibility(View.GONE);
		callback.watcher.activity.noResultView.setVisibility(View.VISIBLE);
	}
}
