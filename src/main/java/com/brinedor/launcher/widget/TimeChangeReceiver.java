package com.brinedor.launcher.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Time tick, time or time-zone change: the clock is drawn again. A weather update: the clock shows
 * the new AppSettings weather.
 */
class TimeChangeReceiver extends BroadcastReceiver {
	final DigitalClockWidget widget;

	TimeChangeReceiver(DigitalClockWidget parent) {
		widget = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.brinedor.update.weather".equals(intent.getAction())) {
			widget.postWeatherRefresh();
		} else {
			widget.updateClock();
		}
	}
}
