/*
 * Builds request addresses for three lookups: current weather by city name, current weather by
 * preformatted query parameters, and city suggestions. Each address starts a new WeatherRequest
 * that reports to the given callback. getInstance creates one shared instance lazily.
 */
package com.brinedor.launcher.function.weather;

public class WeatherApi {
    private long lastUpdate = 0L;
    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
     */
    private long cacheTimeout = 2 * 60 * 60 * 1000;
    private static WeatherApi instance = null;

    private WeatherApi() {
    }

    public static WeatherApi getInstance() {
        if (null == instance) {
            synchronized (WeatherApi.class) {
                // The second check inside the lock stops two threads from both creating an
                // instance.
                if (null == instance) {
                    instance = new WeatherApi();
                }
            }
        }
        return instance;
    }

    public void queryCurrentWeather(String query, WeatherCallback callback) {
        String urlAddress = String.format("%sweather?q=%s&units=metric&APPID=%s", "http://api.openweathermap.org/data/2.5/", query, "YOUR_OPENWEATHERMAP_APP_ID");
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.fetch(urlAddress);
    }
    
    public void queryWeatherByParams(String query, WeatherCallback callback) {
    	// The query is inserted as is, so it must already be key=value pairs joined by "&", such
    	// as the "lon=...&lat=..." string built by WeatherParser.
    	String urlAddress = String.format("%sweather?%s&units=metric&APPID=%s", "http://api.openweathermap.org/data/2.5/", query, "YOUR_OPENWEATHERMAP_APP_ID");
        WeatherRequest request = new WeatherRequest();
        request.setCallback(callback);
        request.fetch(urlAddress);
    }
    
    public void searchCity(String query, WeatherCallback callback) {
    	String urlAddress = String.format("%scommand=%s", "http://search.yahoo.com/sugg/gossip/gossip-gl-location/?appid=weather&output=sd1&p2=pt&", query);
    	WeatherRequest request = new WeatherRequest();
    	request.setCallback(callback);
    	request.fetch(urlAddress);
    }
}
