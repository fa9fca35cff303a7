package com.brinedor.launcher.widget;

/**
 * Posted to the widget by ClockUpdateTask so updateClock can touch views.
 */
class ClockUpdateRunnable implements Runnable {
	final ClockUpdateTask task;

	ClockUpdateRunnable(ClockUpdateTask parent) {
		task = parent;
	}

	@Override
	public void run() {
		task.widget.updateClock();
	}
}
