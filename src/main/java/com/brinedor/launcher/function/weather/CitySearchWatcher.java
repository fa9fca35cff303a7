/*
 * Drives the live city search from the search box. Each edit clears the result panel, shows a
 * no-network state, or starts a search whose reply CitySearchCallback posts back. Nothing cancels
 * a search that is already running, so several requests can be in flight while the user types.
 */
package com.brinedor.launcher.function.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class CitySearchWatcher implements TextWatcher {
	final WeatherDetailActivity activity;

	CitySearchWatcher(WeatherDetailActivity parent) {
		activity = parent;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// An empty box hides the panel and empties the adapter, so stale cities do not reappear
		// later.
		if (text.length() < 1) {
			activity.searchResultPanel.setVisibility(View.INVISIBLE);
			activity.cityListAdapter.setCities(new ArrayList<JSONObject>());
			activity.cityListView.setVisibility(View.GONE);
			activity.noResultView.setVisibility(View.INVISIBLE);
			return;
		}

		// Without a network no request is made; the no-result view and a toast are shown instead.
		if(!NetworkUtils.isNetworkAvailable(activity)){
			activity.searchResultPanel.setVisibility(View.VISIBLE);
			activity.searchProgress.setVisibility(View.INVISIBLE);
			activity.cityListAdapter.setCities(new ArrayList<JSONObject>());
			activity.cityListView.setVisibility(View.GONE);
			activity.noResultView.setVisibility(View.VISIBLE);
			Toast.makeText(activity, R.string.notification_network_set, Toast.LENGTH_LONG).show();
		}else {
			activity.searchResultPanel.setVisibility(View.VISIBLE);
			// The spinner stays visible until SearchResultsRunnable or SearchErrorRunnable hides
			// it.
			activity.searchProgress.setVisibility(View.VISIBLE);
			activity.weatherApi.searchCity(text, new CitySearchCallback(this));
		}
	}
}
