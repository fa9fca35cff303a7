/*
 * Handles the reply to the default-city lookup. It parses the reply, posts the result to the
 * weather screen, saves the city's coordinates and copies the fields into AppSettings before
 * broadcasting an update.
 */
package com.brinedor.launcher.function.weather;

import android.content.Intent;

import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;

class BroadcastWeatherCallback implements WeatherCallback {
  final ActivityLocationCallback locationListener;

  BroadcastWeatherCallback(ActivityLocationCallback parent) {
    locationListener = parent;
  }

  /**
   * Failures are ignored, so the screen keeps whatever it showed before.
   */
  @Override
  public void onFailure(String error) {
  }

  @Override
  public void onSuccess(JSONObject document) {
    if (document == null) return;
    WeatherInfo weather = WeatherParser.parseWeather(document);
    if (weather == null) return;
    // Only the view change goes through runOnUiThread; the preference write and the AppSettings
    // updates run on the calling thread.
    locationListener.activity.runOnUiThread(new BroadcastWeatherRunnable(this, weather));
    locationListener.activity.preferences.edit()
             .putString("location", weather.location)
             .apply();
    
    AppSettings.weatherInfo = weather;
    
    // The AppSettings fields are filled before sendBroadcast, so receivers that read them see this
    // result.
    Intent intent = new Intent();
    intent.setAction("com.brinedor.update.weather");
    AppSettings.weatherIcon = weather.icon;
    AppSettings.temperature = ""+(int)weather.temperature;
    AppSettings.cityName = weather.cityName;
    AppSettings.tempMax = ""+(int)weather.tempMax;//temp_max
    AppSettings.tempMin = ""+(int)weather.tempMin;//temp_min
    locationListener.activity.sendBroadcast(intent); 
    
  }
}
