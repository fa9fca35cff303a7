package com.brinedor.launcher;

import com.brinedor.launcher.function.weather.WeatherCallback;
import com.brinedor.launcher.function.weather.WeatherInfo;
import com.brinedor.launcher.function.weather.WeatherParser;
import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;

/**
 * The launcher's default-city answer: same steps as the weather screen's CurrentWeatherCallback,
 * without a screen to update. The clock widget shows it on the broadcast.
 */
class WeatherResultCallback implements WeatherCallback {
    final WeatherLoadRunnable runnable;

    WeatherResultCallback(WeatherLoadRunnable parent) {
        runnable = parent;
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onSuccess(JSONObject document) {
        WeatherInfo weather = WeatherParser.parseWeather(document);
        if (weather == null) return;
        AppSettings.store(runnable.launcher, weather);
    }
}
