/*
 * Selects the numeric lock in the mode dialog: it saves the lock state and the NUMLOCK model and
 * highlights the numeric choice. When no numeric password is stored yet, it also closes the
 * dialog, shows the numeric setup layout and sets lockEnabled with lockMode 2.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.R;

class NumModeClickListener implements View.OnClickListener {
	final ShowModeDialogListener listener;
	NumModeClickListener(ShowModeDialogListener showModeDialogListener) {
		listener = showModeDialogListener;
	}

	@Override
	public void onClick(View v) {
		// An empty stored string means no numeric password has been set, so the setup layout is
		// shown first.
		if (listener.activity.preferences.getString("private_app_password", "").equals("")) {
			listener.activity.modeDialog.dismiss();
			listener.activity.numSetupLayout.setVisibility(View.VISIBLE);
			listener.activity.preferences.edit().putBoolean("private_app_lockstate", true).apply();
			listener.activity.preferences.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
			PrivateAppActivity.lockEnabled = true;
			PrivateAppActivity.lockMode = 2;
		}
		// When a password already exists, the static lockEnabled and lockMode are not touched;
		// only the saved preferences and the icons change.
		listener.activity.preferences.edit().putBoolean("private_app_lockstate", true).apply();
		listener.activity.preferences.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
		listener.activity.noPasswordIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
		listener.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
		listener.activity.numIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
	}

}
