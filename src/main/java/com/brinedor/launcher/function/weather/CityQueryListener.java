package com.brinedor.launcher.function.weather;

/**
 * Asks the weather of a city for WeatherDetailActivity.
 */
interface CityQueryListener {
	/** Asks the default city's weather when none is known yet. */
	void loadDefaultCity();

	/** Asks the weather of a city typed by name. */
	void searchCity(String text);
}
