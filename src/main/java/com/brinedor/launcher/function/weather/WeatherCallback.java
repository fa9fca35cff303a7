/*
 * Receives a request's outcome: the JSON reply on success, or an error message on failure.
 */
package com.brinedor.launcher.function.weather;

import org.json.JSONObject;

public interface WeatherCallback {
	public void onSuccess(JSONObject document);
	public void onFailure(String error);
}
