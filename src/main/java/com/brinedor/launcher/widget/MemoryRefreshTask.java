package com.brinedor.launcher.widget;

import java.util.TimerTask;

/**
 * Measures the used memory on the Timer's thread, then has the handler draw it.
 */
class MemoryRefreshTask extends TimerTask {
	final MemoryClearWidget widget;

	MemoryRefreshTask(MemoryClearWidget parent) {
		widget = parent;
	}

	@Override
	public void run() {
		widget.refreshMemory();
		widget.handler.sendEmptyMessage(MemoryLevelHandler.UPDATE_LEVEL);
	}
}
