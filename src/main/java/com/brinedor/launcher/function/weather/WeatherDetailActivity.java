/*
 * Shows the current weather of one city and lets the user search for another. onCreate looks up
 * every view, sends clicks on the back, select-city and clear views to one ToolbarClickListener,
 * and hands the search field's typing and submit events and the result list's clicks to listener
 * objects built with this activity, which can reach its package-private fields. It then shows the
 * weather already held in AppSettings.weatherInfo, or asks the location callback to load the
 * default city. updateWeather and parseCities do no lookups of their own: one fills the views from
 * a WeatherInfo, the other picks the city entries out of a search answer.
 */
package com.brinedor.launcher.function.weather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.launcher.R;
import com.brinedor.launcher.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Current weather of the chosen city, and the city search that changes it.
 */
public class WeatherDetailActivity extends Activity {
	WeatherApi weatherApi;
	/** The weather_config file, whose "location" the clock widget reads. */
	SharedPreferences preferences;
	CityQueryListener locationListener;
	CityListAdapter cityListAdapter;

	TextView titleView;
	View selectCityView;
	View weatherLayout;
	View searchLayout;
	EditText searchInput;
	View searchResultPanel;
	View searchProgress;
	ListView cityListView;
	View noResultView;

	private TextView cityView;
	private ImageView iconView;
	private TextView temperatureView;
	private TextView descriptionView;
	private TextView rangeView;
	private TextView humidityView;
	private TextView windView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_detail);
		weatherApi = WeatherApi.getInstance();
		// Opened in private mode, so only this app reads and writes the file.
		preferences = getSharedPreferences("weather_config", MODE_PRIVATE);

		titleView = (TextView) findViewById(R.id.weather_title);
		selectCityView = findViewById(R.id.foto_weather_select_city);
		weatherLayout = findViewById(R.id.weather_layout);
		searchLayout = findViewById(R.id.search_layout);
		searchInput = (EditText) findViewById(R.id.search_city_input);
		searchResultPanel = findViewById(R.id.search_result_panel);
		searchProgress = findViewById(R.id.search_progress);
		cityListView = (ListView) findViewById(R.id.city_list);
		noResultView = findViewById(R.id.no_result);
		cityView = (TextView) findViewById(R.id.weather_city);
		iconView = (ImageView) findViewById(R.id.weather_icon);
		temperatureView = (TextView) findViewById(R.id.weather_temperature);
		descriptionView = (TextView) findViewById(R.id.weather_description);
		rangeView = (TextView) findViewById(R.id.weather_temp_range);
		humidityView = (TextView) findViewById(R.id.weather_humidity);
		windView = (TextView) findViewById(R.id.weather_wind);

		ToolbarClickListener toolbarListener = new ToolbarClickListener(this);
		findViewById(R.id.foto_weather_back).setOnClickListener(toolbarListener);
		selectCityView.setOnClickListener(toolbarListener);
		findViewById(R.id.search_city_clear).setOnClickListener(toolbarListener);

		searchInput.addTextChangedListener(new CitySearchWatcher(this));
		searchInput.setOnEditorActionListener(new CitySubmitListener(this));
		cityListAdapter = new CityListAdapter(this, this);
		cityListView.setAdapter(cityListAdapter);
		cityListView.setOnItemClickListener(new CitySelectListener(this));

		// Created before the branch below, since the path with no cached weather calls it at once.
		locationListener = new ActivityLocationCallback(this);
		if (AppSettings.weatherInfo != null) {
			updateWeather(AppSettings.weatherInfo);
		} else {
			locationListener.loadDefaultCity();
		}
	}

	/**
	 * Shows the weather; the values are rounded down, after WeatherParser's added 0.5.
	 */
	final void updateWeather(WeatherInfo weather) {
		cityView.setText(weather.cityName);
		// The cast truncates: a reading of 21.7 stored as 22.2 shows 22, and 21.4 stored as 21.9
		// shows 21.
		temperatureView.setText(getString(R.string.weather_temperature, (int) weather.temperature));
		descriptionView.setText(WeatherIconMapper.getDescription(weather.icon, this));
		iconView.setImageResource(WeatherIconMapper.getIconResId(weather.icon, this));
		rangeView.setText(getString(R.string.weather_temp_range, (int) weather.tempMin, (int) weather.tempMax));
		humidityView.setText(getString(R.string.weather_humidity, (int) weather.humidity));
		// Wind speed goes in as an unrounded float, so the format string decides its digits; only
		// the direction is cast.
		windView.setText(getString(R.string.weather_wind, weather.windSpeed, (int) weather.windDegree));
	}

	/**
	 * The entries of a city search answer {"r":[{"a":..,"l":..}, ...]}; an empty list when it has
	 * none.
	 */
	final List<JSONObject> parseCities(JSONObject response) {
		List<JSONObject> cities = new ArrayList<JSONObject>();
		// optJSONArray gives null when "r" is missing or is not an array, which leaves the list
		// empty.
		JSONArray entries = response.optJSONArray("r");
		if (entries != null) {
			for (int i = 0; i < entries.length(); i++) {
				// Entries that are not objects come back null and are skipped, so the list can be
				// shorter than the array.
				JSONObject entry = entries.optJSONObject(i);
				if (entry != null) {
					cities.add(entry);
				}
			}
		}
		return cities;
	}
}
