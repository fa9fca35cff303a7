/*
 * Sends one HTTP GET through the shared client. WeatherResponseHandler reads the callback when the
 * reply arrives, and a null callback is told nothing.
 */
package com.brinedor.launcher.function.weather;

import com.brinedor.launcher.function.wallpaper.HttpClientProvider;

public class WeatherRequest {
    WeatherCallback callback;

    public void setCallback(WeatherCallback callback) {
        this.callback = callback;
    }

    public void fetch(String urlAddress) {
		HttpClientProvider.getClient().get(urlAddress, null, new WeatherResponseHandler(this));
    }
}
