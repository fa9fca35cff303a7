package com.brinedor.launcher.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinedor.launcher.R;

/**
 * Main-thread side of the memory-clear item: draws the water level, and shows the toast of a
 * finished clean (arg1: the megabytes freed).
 */
class MemoryLevelHandler extends Handler {
	static final int UPDATE_LEVEL = 0;
	static final int SHOW_TOAST = 1;

	final MemoryClearWidget widget;

	MemoryLevelHandler(MemoryClearWidget parent) {
		super(Looper.getMainLooper());
		widget = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_LEVEL:
			// The water circle's radius, the same size the layout gives the image.
			widget.waterHeight = widget.getResources().getDimension(R.dimen.memory_water_size) / 2;
			widget.updateWaterLevel();
			break;
		case SHOW_TOAST:
			String text = widget.getResources().getString(
					msg.arg1 > 0 ? R.string.memory_clean_freed : R.string.memory_clean_none);
			widget.showToast(text, msg.arg1 + "M");
			break;
		default:
			break;
		}
	}
}
