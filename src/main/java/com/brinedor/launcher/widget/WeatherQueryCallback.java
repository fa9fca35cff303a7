package com.brinedor.launcher.widget;

import com.brinedor.launcher.function.weather.WeatherCallback;
import com.brinedor.launcher.function.weather.WeatherInfo;
import com.brinedor.launcher.function.weather.WeatherParser;
import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;

/**
 * The clock's hourly answer: same steps as the weather screen's callbacks, then the clock shows
 * it through postWeatherRefresh, on the main thread.
 */
class WeatherQueryCallback implements WeatherCallback {
	final DigitalClockWidget widget;

	WeatherQueryCallback(DigitalClockWidget parent) {
		widget = parent;
	}

	@Override
	public void onFailure(String error) {
	}

	@Override
	public void onSuccess(JSONObject document) {
		WeatherInfo weather = WeatherParser.parseWeather(document);
		if (weather == null) return;
		AppSettings.store(widget.getContext(), weather);
		widget.postWeatherRefresh();
	}
}
