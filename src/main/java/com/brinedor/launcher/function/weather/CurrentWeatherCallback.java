/*
 * Handles the reply to a typed city search. It parses the reply, posts the result to the weather
 * screen, saves the coordinates under "location", and refreshes the AppSettings weather fields
 * before broadcasting an update.
 */
package com.brinedor.launcher.function.weather;

import android.content.Intent;

import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;

class CurrentWeatherCallback implements WeatherCallback {
  final ActivityLocationCallback locationListener;
  
  CurrentWeatherCallback(ActivityLocationCallback parent) {
    locationListener = parent;
  }

  /**
   * Errors are dropped, and nothing on screen changes.
   */
  @Override
  public void onFailure(String error) {
  }
  
  @Override
  public void onSuccess(JSONObject document) {
    if (document == null) return;
    WeatherInfo weather = WeatherParser.parseWeather(document);
    
    if (weather == null) return;
    
    locationListener.activity.runOnUiThread(new WeatherUpdateRunnable(this, weather));
    locationListener.activity.preferences.edit()
             .putString("location", weather.location)
             .apply();
    
    AppSettings.weatherInfo = weather;
    
    Intent intent = new Intent();
    intent.setAction("com.brinedor.update.weather");
    AppSettings.weatherIcon = weather.icon;
    // Temperatures are stored as whole-number strings; for example, a parsed 22.1 becomes "22".
    AppSettings.temperature = ""+(int)weather.temperature;
    AppSettings.cityName = weather.cityName;
    AppSettings.tempMax = ""+(int)weather.tempMax;//temp_max
    AppSettings.tempMin = ""+(int)weather.tempMin;//temp_min
    locationListener.activity.sendBroadcast(intent); 
    
  }

}
