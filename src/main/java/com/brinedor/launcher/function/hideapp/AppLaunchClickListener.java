/*
 * Launches the app behind a tapped hidden-app icon, reading the AppItemInfo stored as the view's
 * tag and starting its intent through the adapter's activity.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.model.info.AppItemInfo;

class AppLaunchClickListener implements View.OnClickListener {
	final PrivateAppAdapter adapter;
	AppLaunchClickListener(PrivateAppAdapter privateAppAdapter) {
		adapter = privateAppAdapter;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing while the shared static delete mode is on.
		if (!PrivateAppActivity.deleteMode) {
			AppItemInfo appItem = (AppItemInfo) v.getTag();
			adapter.activity.startActivity(appItem.intent);
		}
	}
}
