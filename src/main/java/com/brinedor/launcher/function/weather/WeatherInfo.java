package com.brinedor.launcher.function.weather;

/**
 * Current weather of one place, as WeatherParser reads it. Temperatures are in Celsius with 0.5
 * added, so that (int) casts round them.
 */
public class WeatherInfo {
	/** Icon code such as "01d", the key of WeatherIconMapper. */
	public String icon;
	public float temperature;
	public float humidity;
	public float tempMin;
	public float tempMax;
	public float windSpeed;
	public float windDegree;
	public String cityName;
	/** Query string for WeatherApi.queryWeatherByParams, such as "lon=2.35&lat=48.86". */
	public String location;
}
