package com.brinedor.launcher.widget;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread; the clock is drawn on the main thread through ClockUpdateRunnable.
 */
class ClockUpdateTask extends TimerTask {
	final DigitalClockWidget widget;

	ClockUpdateTask(DigitalClockWidget parent) {
		widget = parent;
	}

	@Override
	public void run() {
		widget.post(new ClockUpdateRunnable(this));
	}
}
