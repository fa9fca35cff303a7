/*
 * Fetches current weather only when AppSettings.weatherInfo holds nothing and a network is
 * available. It passes a WeatherResultCallback wrapping this runnable to receive the result, and
 * the city is a fixed string.
 */
package com.brinedor.launcher;

import com.brinedor.launcher.function.weather.WeatherApi;
import com.brinedor.launcher.utils.AppSettings;
import com.brinedor.launcher.utils.NetworkUtils;

class WeatherLoadRunnable implements Runnable {
    final Launcher launcher;

    WeatherLoadRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (AppSettings.weatherInfo == null && NetworkUtils.isNetworkAvailable(launcher)) {
            WeatherApi.getInstance().queryCurrentWeather("NewYork", new WeatherResultCallback(this));
        }
    }
}
