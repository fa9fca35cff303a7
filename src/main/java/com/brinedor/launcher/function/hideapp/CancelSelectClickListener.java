/*
 * Leaves app-selection mode by swapping the select layout for the normal one and discarding the
 * apps picked so far.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;
	CancelSelectClickListener(PrivateAppActivity privateAppActivity) {
		super();
		activity = privateAppActivity;
	}

	@Override
	public void onClick(View v) {
		activity.selectModeLayout.setVisibility(View.GONE);
		activity.normalModeLayout.setVisibility(View.VISIBLE);
		activity.selectedApps.clear();
	}

}
