/*
 * Posts a selected city's parsed weather to the activity's updateWeather, reaching it through
 * CitySelectCallback's listener.
 */
package com.brinedor.launcher.function.weather;

class CitySelectRunnable implements Runnable {
	final CitySelectCallback parent;
	final WeatherInfo weather;

	CitySelectRunnable(CitySelectCallback callback, WeatherInfo weatherInfo) {
		parent = callback;
		weather = weatherInfo;
	}

	@Override
	public void run() {
		parent.listener.activity.updateWeather(weather);
	}
}
