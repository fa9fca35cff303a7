package com.brinedor.launcher.utils;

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
}
