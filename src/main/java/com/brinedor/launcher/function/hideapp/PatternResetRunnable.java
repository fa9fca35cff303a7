/*
 * Asks for a pattern reset by sending an empty message to the pattern view's resetHandler, so the
 * reset runs on that handler's thread.
 */
package com.brinedor.launcher.function.hideapp;

class PatternResetRunnable implements Runnable {

	PatternResetRunnable(PatternLockView patternLockView) {
		patternView = patternLockView;
	}
	final PatternLockView patternView;
	public void run() {
		patternView.resetHandler.sendEmptyMessage(0);
	}

}
