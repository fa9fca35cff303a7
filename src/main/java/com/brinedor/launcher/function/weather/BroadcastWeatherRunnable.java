/*
 * Carries a parsed weather result onto the UI thread and hands it to the activity's updateWeather
 * through the callback's listener chain.
 */
package com.brinedor.launcher.function.weather;

class BroadcastWeatherRunnable implements Runnable {
	final BroadcastWeatherCallback parent;
	final WeatherInfo weather;

	BroadcastWeatherRunnable(BroadcastWeatherCallback callback, WeatherInfo weatherInfo) {
		parent = callback;
		weather = weatherInfo;
	}

	@Override
	public void run() {
		parent.locationListener.activity.updateWeather(weather);
	}
}
