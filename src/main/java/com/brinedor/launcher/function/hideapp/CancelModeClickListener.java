/*
 * Closes the lock-mode dialog from its cancel button using hide rather than dismiss.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

class CancelModeClickListener implements View.OnClickListener {
	final ShowModeDialogListener listener;
	CancelModeClickListener(ShowModeDialogListener showModeDialogListener) {
		listener = showModeDialogListener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.modeDialog.hide();
	}

}
