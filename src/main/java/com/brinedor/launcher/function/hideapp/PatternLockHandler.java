/*
 * Resets the owning pattern view on this handler's thread for every message it receives, ignoring
 * the message content.
 */
package com.brinedor.launcher.function.hideapp;

import android.os.Handler;
import android.os.Message;

class PatternLockHandler extends Handler {

	PatternLockHandler(PatternLockView patternLockView) {
		patternView = patternLockView;
	}
	final PatternLockView patternView;
	@Override
	public void handleMessage(Message msg) {
		patternView.resetPattern();
	}

}
