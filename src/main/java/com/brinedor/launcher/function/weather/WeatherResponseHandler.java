/*
 * Adapts the HTTP library's JSON handler to WeatherCallback. Failures pass on the throwable's
 * message, and a reply reaches the request's callback only when the status is 200 and the body is
 * a non-null object.
 */
package com.brinedor.launcher.function.weather;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class WeatherResponseHandler extends JsonHttpResponseHandler {

	final WeatherRequest owner;

	WeatherResponseHandler(WeatherRequest parent) {
		owner = parent;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (owner.callback != null) {
			owner.callback.onFailure(throwable.getMessage());
		}

	}

	/**
	 * An error answer with a JSON body, or no answer at all, fails the same way.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// The String cast selects the other failure overload, so both failure forms share one
		// path.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Any other status, or a null body, is dropped without calling either onSuccess or
		// onFailure.
		if (statusCode == 200) {
			if (response == null) return;

			if (owner.callback != null) {
				owner.callback.onSuccess(response);
			}
		}
	}

}
