package com.brinedor.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.brinedor.launcher.function.weather.WeatherDetailActivity;

/**
 * A tap on the clock's weather block opens the weather screen.
 */
class WeatherClickListener implements View.OnClickListener {
	final DigitalClockWidget widget;

	WeatherClickListener(DigitalClockWidget parent) {
		widget = parent;
	}

	@Override
	public void onClick(View v) {
		widget.getContext().startActivity(new Intent(widget.getContext(), WeatherDetailActivity.class));
	}
}
