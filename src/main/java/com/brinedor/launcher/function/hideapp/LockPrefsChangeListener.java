package com.brinedor.launcher.function.hideapp;

import android.content.SharedPreferences;

/**
 * Keeps lockEnabled and lockMode in step with the preferences the lock-mode options write, so
 * the lock-mode dialog marks the current mode.
 */
class LockPrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final PrivateAppActivity activity;
	LockPrefsChangeListener(PrivateAppActivity privateAppActivity) {
		super();
		activity = privateAppActivity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		activity.loadLockState();
	}

}
