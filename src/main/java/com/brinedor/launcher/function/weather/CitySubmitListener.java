package com.brinedor.launcher.function.weather;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brinedor.launcher.R;

/**
 * The keyboard's search or enter key on the search box: asks the typed city's weather and shows
 * the weather layout again, where the answer appears.
 */
class CitySubmitListener implements TextView.OnEditorActionListener {
	final WeatherDetailActivity activity;

	CitySubmitListener(WeatherDetailActivity parent) {
		activity = parent;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
			return false;
		}
		activity.locationListener.searchCity(v.getText().toString());

		// The reverse of ToolbarClickListener's select-city step.
		activity.searchLayout.setVisibility(View.GONE);
		activity.weatherLayout.setVisibility(View.VISIBLE);
		activity.titleView.setText(R.string.weather_title);
		activity.selectCityView.setVisibility(View.VISIBLE);
		InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null) {
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return true;
	}
}
