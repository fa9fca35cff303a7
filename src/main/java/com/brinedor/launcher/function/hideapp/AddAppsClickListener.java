package com.brinedor.launcher.function.hideapp;

import android.view.View;

/**
 * The add button: opens select mode, where every app can be chosen for hiding.
 */
class AddAppsClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;
	AddAppsClickListener(PrivateAppActivity privateAppActivity) {
		super();
		activity = privateAppActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showSelectMode();
	}

}
