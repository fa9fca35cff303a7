/*
 * Handles the weather reply for a city picked from the search list. It parses the reply, pushes it
 * to the activity view on the UI thread, stores the coordinates under "location", and updates
 * AppSettings before broadcasting.
 */
package com.brinedor.launcher.function.weather;

import android.content.Intent;

import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;

class CitySelectCallback implements WeatherCallback {
	final CitySelectListener listener;

	CitySelectCallback(CitySelectListener parent) {
		listener = parent;
	}

	@Override
	public void onFailure(String error) {
	}

	@Override
	public void onSuccess(JSONObject document) {
		// A null document is handled inside parseWeather, which returns null, so the next line
		// returns early.
		WeatherInfo weather = WeatherParser.parseWeather(document);
		if (weather == null) return;
		listener.activity.runOnUiThread(new CitySelectRunnable(this, weather));
		listener.activity.preferences.edit()
		.putString("location", weather.location)
		.apply();

		AppSettings.weatherInfo = weather;

		
		Intent intent = new Intent();
		intent.setAction("com.brinedor.update.weather");
		AppSettings.weatherIcon = weather.icon;
		AppSettings.temperature = ""+(int)weather.temperature;
		AppSettings.cityName = weather.cityName;
		AppSettings.tempMax = ""+(int)weather.tempMax;//temp_max
		AppSettings.tempMin = ""+(int)weather.tempMin;//temp_min
	    listener.activity.sendBroadcast(intent); 
	}
}
