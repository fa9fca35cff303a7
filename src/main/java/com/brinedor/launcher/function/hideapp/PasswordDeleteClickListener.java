/*
 * Handles the backspace key of the numeric password pad. It removes typed digits held by the
 * fragment, or, with nothing typed, hands control back through the password listener, and then
 * redraws the four entry dots.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.R;

class PasswordDeleteClickListener implements View.OnClickListener {
	final SetPasswordFragment fragment;
	PasswordDeleteClickListener(SetPasswordFragment setPasswordFragment) {
		super();
		fragment = setPasswordFragment;
	}

	@Override
	public void onClick(View v) {
		// With no digits typed, the key acts as cancel: a locked screen goes back to password
		// entry, otherwise the cleared callback runs.
		if ( fragment.inputDigits.size() == 0) {
			fragment.cancelText.setText(R.string.foto_set_password_cancel);
			if (fragment.preferences.getBoolean("private_app_locked", false)) {
				fragment.passwordListener.onEnterPasswordRequested();
			} else {
				fragment.passwordListener.onPasswordCleared();
			}
		} else if (fragment.inputDigits.size() == 1) {
			fragment.cancelText.setText(R.string.foto_set_password_cancel);
			fragment.inputDigits.clear();
		} else {
			fragment.inputDigits.remove(fragment.inputDigits.size() - 1);
		}
		// Dots fill from left to right. Deleting from three digits leaves two, so dots 0 and 1
		// show filled and dots 2 and 3 show empty.
		for (int i = 0; i< 4; i++) {
			if (i < fragment.inputDigits.size() && fragment.inputDigits.size() > 0) {
				fragment.dotImages[i].setImageResource(R.drawable.icon_password_circle_small_click);
			} else {
				fragment.dotImages[i].setImageResource(R.drawable.icon_password_circle_small_normal);
			}
		}
	}

}
