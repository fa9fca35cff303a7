/*
 * Routes clicks from the weather screen's buttons by view id. Back closes the activity, the city
 * button switches from the weather layout to the search layout, and the clear button empties the
 * search box.
 */
package com.brinedor.launcher.function.weather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinedor.launcher.R;

class ToolbarClickListener implements View.OnClickListener {
	final WeatherDetailActivity activity;

	ToolbarClickListener(WeatherDetailActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foto_weather_back:
			activity.finish();
			break;
		case R.id.foto_weather_select_city:
			activity.searchLayout.setVisibility(View.VISIBLE);
			activity.weatherLayout.setVisibility(View.GONE);
			activity.titleView.setText(R.string.select_city);
			activity.selectCityView.setVisibility(View.GONE);

			// Forces the soft keyboard open for the search box; a null manager skips this step.
			InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (mgr != null) {
				mgr.showSoftInput(activity.searchInput, InputMethodManager.SHOW_FORCED);
			}
			break;
		case R.id.search_city_clear:
			activity.searchInput.setText("");
			break;
		default:
			break;
		}
	}
}
