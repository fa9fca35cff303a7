package com.brinedor.launcher.widget;

import java.util.TimerTask;

/**
 * One step of the clean animation: percent moves toward progress, and the handler draws it. At
 * the end the timer stops, the item takes taps again and the toast tells the megabytes freed.
 */
class CleanAnimationTask extends TimerTask {
	final MemoryClearWidget widget;

	CleanAnimationTask(MemoryClearWidget parent) {
		widget = parent;
	}

	@Override
	public void run() {
		int step = widget.stepCount * widget.stepFactor;
		if (widget.percent > widget.progress) {
			widget.percent = Math.max(widget.progress, widget.percent - step);
		} else if (widget.percent < widget.progress) {
			widget.percent = Math.min(widget.progress, widget.percent + step);
		}
		widget.handler.sendEmptyMessage(MemoryLevelHandler.UPDATE_LEVEL);

		if (widget.percent == widget.progress) {
			widget.animTimer.cancel();
			widget.clickable = true;
			// A negative gain (memory taken meanwhile) counts as none: "0M".
			int freed = widget.freedMemory > 0 ? (int) widget.freedMemory : 0;
			widget.handler.obtainMessage(MemoryLevelHandler.SHOW_TOAST, freed, 0).sendToTarget();
		}
	}
}
