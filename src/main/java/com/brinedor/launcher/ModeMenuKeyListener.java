package com.brinedor.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class ModeMenuKeyListener implements android.view.View.OnKeyListener {
	final ModeMenuClickListener parent;
	final PopupWindow window;

	ModeMenuKeyListener(ModeMenuClickListener modemenuclicklistener, PopupWindow popupwindow) {
		parent = modemenuclicklistener;
		window = popupwindow;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent) {
		// 4 is KEYCODE_BACK, which is consumed only while the popup is showing.
		if (i == 4 && window.isShowing()) {
			window.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
