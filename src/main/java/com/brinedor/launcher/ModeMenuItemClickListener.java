/*
 * Handles the popup's single item: it dismisses the popup if it is showing, prepares and enters Az
 * mode on the launcher, and saves APPLICATION_LIST_MODE as true in preferences.
 */
package com.brinedor.launcher;

import android.view.View;
import android.widget.PopupWindow;

class ModeMenuItemClickListener implements android.view.View.OnClickListener {
	final ModeMenuClickListener parent;
	final PopupWindow window;

	ModeMenuItemClickListener(ModeMenuClickListener parent, PopupWindow window) {
		this.parent = parent;
		this.window = window;
	}

	@Override
	public void onClick(View view) {
		if (window.isShowing()) {
			window.dismiss();
		}
		parent.launcher.prepareAzMode();
		parent.launcher.enterAzMode();
		// apply saves the preference without blocking this click.
		parent.launcher.preferences.edit().putBoolean("APPLICATION_LIST_MODE", true).apply();
	}
}
