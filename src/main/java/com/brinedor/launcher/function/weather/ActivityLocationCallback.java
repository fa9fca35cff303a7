/*
 * Turns city queries into current-weather requests through the activity's weather client. Each
 * request is paired with a callback that parses the reply, stores it and broadcasts it.
 */
package com.brinedor.launcher.function.weather;

import com.brinedor.launcher.utils.AppSettings;

class ActivityLocationCallback implements CityQueryListener {
  
  final WeatherDetailActivity activity;

  ActivityLocationCallback(WeatherDetailActivity parent) {
    activity = parent;
  }

  @Override
  public void loadDefaultCity() {
    // Skips the default lookup once any weather has been cached.
    if(AppSettings.weatherInfo == null) {
      activity.weatherApi.queryCurrentWeather("NewYork", new BroadcastWeatherCallback(this));
    }
  }

  @Override
  public void searchCity(String text) {
    activity.weatherApi.queryCurrentWeather(text, new CurrentWeatherCallback(this));
  }
}
