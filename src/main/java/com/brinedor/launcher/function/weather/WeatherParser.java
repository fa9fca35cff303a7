package com.brinedor.launcher.function.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {

	/**
	 * Returns null for a null document, for one without "weather", or on a parse error in main,
	 * wind or coord. The other sections are optional.
	 */
	public static WeatherInfo parseWeather(JSONObject document) {
		JSONObject main;
		
		if (document != null) {
			WeatherInfo info = new WeatherInfo();
			
			if (document != null && document.has("weather")) {
				try {
					JSONArray array = document.getJSONArray("weather");
					if (array != null && array.length() > 0) {
						try {
							// A bad first entry only leaves icon unset, and parsing continues.
							info.icon = array.getJSONObject(0).getString("icon");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (document.has("main")) {
						main = document.getJSONObject("main");
						// The added 0.5 makes the callers' (int) casts round non-negative values:
						// 21.6 becomes 22.1 and is shown as 22.
						info.temperature = (float) main.getDouble("temp") + 0.5f;
						info.humidity = (float) main.getDouble("humidity");
						info.tempMin = (float) main.getDouble("temp_min") + 0.5f;//temp_min
						info.tempMax = (float) main.getDouble("temp_max") + 0.5f;//temp_max
					}

					if (document.has("wind")) {
						main = document.getJSONObject("wind");
						info.windSpeed =  (float) main.getDouble("speed");
						if (main.has("deg")) {
							info.windDegree =  (float) main.getDouble("deg");
						} else {
							// A missing "deg" is taken as 0.
							info.windDegree = 0;
						}
					}
					if(document.has("name")) {
						info.cityName = document.getString("name");
					}
					if(document.has("coord")) {
						main = document.getJSONObject("coord");
						info.location ="lon=" + main.getDouble("lon")+"&lat="+ main.getDouble("lat");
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
