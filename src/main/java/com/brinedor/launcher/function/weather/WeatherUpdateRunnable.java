/*
 * Hands a searched city's parsed weather to the activity's updateWeather on the UI thread,
 * reaching it through CurrentWeatherCallback's location listener.
 */
package com.brinedor.launcher.function.weather;

class WeatherUpdateRunnable implements Runnable {
  final CurrentWeatherCallback parent;
  final WeatherInfo weather;
  
  WeatherUpdateRunnable(CurrentWeatherCallback callback, WeatherInfo weatherInfo) {
    parent = callback;
    weather = weatherInfo;
  }
  
  @Override
  public void run() {
	  parent.locationListener.activity.updateWeather(weather);
  }
}
