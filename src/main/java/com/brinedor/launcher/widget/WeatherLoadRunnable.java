package com.brinedor.launcher.widget;

import com.brinedor.launcher.function.weather.WeatherIconMapper;
import com.brinedor.launcher.utils.AppSettings;

/**
 * Shows the AppSettings weather on the clock once an answer has arrived; before that the default
 * icon stays.
 */
class WeatherLoadRunnable implements Runnable {
	final DigitalClockWidget widget;

	WeatherLoadRunnable(DigitalClockWidget parent) {
		widget = parent;
	}

	@Override
	public void run() {
		if (AppSettings.weatherInfo != null) {
			widget.showWeather(AppSettings.weatherIcon,
					WeatherIconMapper.getDescription(AppSettings.weatherIcon, widget.getContext()),
					AppSettings.cityName, AppSettings.tempMin, AppSettings.tempMax);
		}
	}
}
