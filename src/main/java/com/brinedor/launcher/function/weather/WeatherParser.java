/*
 * Turns a current-weather JSON reply into a WeatherInfo by reading the icon, temperatures,
 * humidity, wind, city name and coordinates from their sections. A reply with no "weather" key
 * yields null, as does a JSONException while reading main, wind, name or coord.
 */
package com.brinedor.launcher.function.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {

	public static WeatherInfo parseWeather(JSONObject document) {
		JSONObject section;
		
		if (document != null) {
			WeatherInfo info = new WeatherInfo();
			
			if (document.has("weather")) {
				try {
					JSONArray array = document.getJSONArray("weather");
					if (array != null && array.length() > 0) {
						try {
							// A bad first weather entry only leaves icon unset; the rest of the
							// reply is still parsed.
							info.icon = array.getJSONObject(0).getString("icon");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (document.has("main")) {
						section = document.getJSONObject("main");
						// Adding 0.5 makes the later (int) casts round positive values; for
						// example, 21.6 becomes 22.1 and then "22".
						info.temperature = (float) section.getDouble("temp") + 0.5f;
						info.humidity = (float) section.getDouble("humidity");
						info.tempMin = (float) section.getDouble("temp_min") + 0.5f;//temp_min
						info.tempMax = (float) section.getDouble("temp_max") + 0.5f;//temp_max
					}

					if (document.has("wind")) {
						section = document.getJSONObject("wind");
						info.windSpeed =  (float) section.getDouble("speed");
						if (section.has("deg")) {
							info.windDegree =  (float) section.getDouble("deg");
						} else {
							info.windDegree = 0;
						}
					}
					if(document.has("name")) {
						info.cityName = document.getString("name");
					}
					if(document.has("coord")) {
						section = document.getJSONObject("coord");
						// Stored as query parameters such as "lon=-0.13&lat=51.51", so
						// queryWeatherByParams can reuse the value directly.
						info.location ="lon=" + section.getDouble("lon")+"&lat="+ section.getDouble("lat");
					}
					return info;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
