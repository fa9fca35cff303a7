/*
 * Key listener on the popup content that closes the mode menu on back; other keys, and back once
 * the window is gone, return false so normal handling continues.
 */
package com.brinedor.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class ModeMenuKeyListener implements android.view.View.OnKeyListener {
	final ModeMenuClickListener parent;
	final PopupWindow window;

	ModeMenuKeyListener(ModeMenuClickListener parent, PopupWindow window) {
		this.parent = parent;
		this.window = window;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Back is consumed only while the popup is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK && window.isShowing()) {
			window.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
