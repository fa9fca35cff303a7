/*
 * Turns the private-app lock off: it clears the shared lockEnabled flag, saves the lock state as
 * false and highlights the no-password choice in the mode dialog.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.R;

class NoPasswordClickListener implements View.OnClickListener {

	NoPasswordClickListener(ShowModeDialogListener showModeDialogListener) {
		listener = showModeDialogListener;
		
	}

	final ShowModeDialogListener listener;
	
	@Override
	public void onClick(View v) {
		PrivateAppActivity.lockEnabled = false;
		// Only private_app_lockstate changes. Any stored password and the saved lock model keep
		// their values, so a later mode choice finds an existing password and skips setup.
		listener.activity.preferences.edit().putBoolean("private_app_lockstate", false).apply();

		listener.activity.noPasswordIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
		listener.activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
		listener.activity.numIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
	}
	

}
