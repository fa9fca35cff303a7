package com.brinedor.launcher.function.hideapp;

import android.view.View;

/**
 * The done button of select mode: hides the chosen apps and leaves select mode.
 */
class HideSelectedClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;
	HideSelectedClickListener(PrivateAppActivity privateAppActivity) {
		super();
		activity = privateAppActivity;
	}

	@Override
	public void onClick(View v) {
		activity.hideAddedApps();
	}

}
