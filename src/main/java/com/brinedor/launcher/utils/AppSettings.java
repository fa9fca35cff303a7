package com.brinedor.launcher.utils;

import android.content.Context;
import android.content.Intent;

import com.brinedor.launcher.function.weather.WeatherInfo;

/**
 * The last weather answer, shared by the weather screen and the clock widget. The strings are the
 * icon code, the city and whole degrees Celsius.
 */
public final class AppSettings {
    private AppSettings() {
    }

    /** Null until a weather answer has arrived. */
    public static WeatherInfo weatherInfo;
    public static String weatherIcon;
    public static String temperature;
    public static String cityName;
    public static String tempMax;
    public static String tempMin;

    /**
     * Keeps a new answer: its location in the weather_config preferences, the fields here, then
     * the com.brinedor.update.weather broadcast, whose receivers read them.
     */
    public static void store(Context context, WeatherInfo weather) {
        context.getSharedPreferences("weather_config", Context.MODE_PRIVATE).edit()
                .putString("location", weather.location)
                .apply();
        weatherInfo = weather;
        weatherIcon = weather.icon;
        temperature = "" + (int) weather.temperature;
        cityName = weather.cityName;
        tempMax = "" + (int) weather.tempMax;
        tempMin = "" + (int) weather.tempMin;
        context.sendBroadcast(new Intent("com.brinedor.update.weather"));
    }
}
