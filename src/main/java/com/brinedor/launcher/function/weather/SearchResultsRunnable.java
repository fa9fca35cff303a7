/*
 * Applies a city-search reply on the UI thread. The activity parses the JSON into city entries;
 * the list then shows them, or the no-result view replaces it when there are none.
 */
package com.brinedor.launcher.function.weather;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class SearchResultsRunnable implements Runnable {
	final CitySearchCallback callback;
	final JSONObject response;

	SearchResultsRunnable(CitySearchCallback searchCallback, JSONObject document) {
		callback = searchCallback;
		response = document;
	}

	@Override
	public void run() {
		callback.watcher.activity.searchProgress.setVisibility(View.INVISIBLE);
		// The spinner is hidden first, so a null reply just leaves the previous list as it was.
		if (response == null) {
			return;
		}

		List<JSONObject> cities = callback.watcher.activity.parseCities(response);
		if (cities != null && cities.size() > 0) {
			callback.watcher.activity.cityListView.setVisibility(View.VISIBLE);
			callback.watcher.activity.noResultView.setVisibility(View.INVISIBLE);
			callback.watcher.activity.cityListAdapter.setCities(cities);
		}
		else {
			callback.watcher.activity.cityListAdapter.setCities(new ArrayList<JSONObject>());
			callback.watcher.activity.cityListView.setVisibility(View.GONE);
			callback.watcher.activity.noResultView.setVisibility(View.VISIBLE);
		}
	}
}
