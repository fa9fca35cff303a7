/*
 * Selects the pattern lock in the mode dialog: it saves the lock state and the PATTERNLOCK model
 * and highlights the pattern choice. If no pattern is stored, it first closes the dialog, shows
 * the pattern setup layout and sets lockEnabled with lockMode 1.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.R;

class PatternModeClickListener implements View.OnClickListener {

	PatternModeClickListener(ShowModeDialogListener showModeDialogListener) {
		listener = showModeDialogListener;
	}

	final ShowModeDialogListener listener;
	@Override
	public void onClick(View v) {
		if (listener.activity.preferences.getString("private_app_patternpassword", "").equals("")) {
			listener.activity.modeDialog.dismiss();
			listener.activity.patternSetupLayout.setVisibility(View.VISIBLE);
			PrivateAppActivity.lockEnabled = true;
			PrivateAppActivity.lockMode = 1;
		}
		// When a pattern already exists, this path leaves the static lockEnabled and lockMode
		// unchanged.
		listener.activity.preferences.edit().putBoolean("private_app_lockstate", true).apply();
		listener.activity.preferences.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
		listener.activity.noPasswordIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
		listener.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
		listener.activity.numIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
	}	
}
