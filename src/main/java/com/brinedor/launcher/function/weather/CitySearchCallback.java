/*
 * Brings a city-search reply back onto the activity's UI thread. Failures post
 * SearchErrorRunnable, and successes post SearchResultsRunnable with the raw JSON.
 */
package com.brinedor.launcher.function.weather;

import org.json.JSONObject;

class CitySearchCallback implements WeatherCallback {
	final CitySearchWatcher watcher;
	
	CitySearchCallback(CitySearchWatcher parent) {
		watcher = parent;
	}

	@Override
	public void onFailure(String error) {
		watcher.activity.runOnUiThread(new SearchErrorRunnable(this));
	}

	@Override
	public void onSuccess(JSONObject document) {
		watcher.activity.runOnUiThread(new SearchResultsRunnable(this, document));
	}
}
