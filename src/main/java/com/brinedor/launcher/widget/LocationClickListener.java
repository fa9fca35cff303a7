package com.brinedor.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.brinedor.launcher.function.weather.WeatherDetailActivity;

/**
 * A tap on the clock's time block opens the weather screen.
 */
class LocationClickListener implements View.OnClickListener {
	final DigitalClockWidget widget;

	LocationClickListener(DigitalClockWidget parent) {
		widget = parent;
	}

	@Override
	public void onClick(View v) {
		widget.getContext().startActivity(new Intent(widget.getContext(), WeatherDetailActivity.class));
	}
}
