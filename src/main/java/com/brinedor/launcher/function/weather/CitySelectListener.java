/*
 * Reacts to a tap on a search result by requesting weather with that entry's "l" string as query
 * parameters, then closing the activity.
 */
package com.brinedor.launcher.function.weather;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class CitySelectListener implements AdapterView.OnItemClickListener {
	final WeatherDetailActivity activity;

	CitySelectListener(WeatherDetailActivity parent) {
		activity = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject city = (JSONObject) parent.getItemAtPosition(position);
		// A missing "l" skips both the request and finish.
		try {
			String parameters = city.getString("l");
			activity.weatherApi.queryWeatherByParams(parameters, new CitySelectCallback(this));

			// The activity is finished without waiting for the reply.
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
