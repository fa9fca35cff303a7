package com.brinedor.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class ModeMenuClickListener implements android.view.View.OnClickListener {
	final Launcher launcher;

	ModeMenuClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Builds a new popup on each click, anchored below modeMenuButton.
	 */
	@Override
	public void onClick(View view) {
		View view1 = View.inflate(launcher, R.layout.foto_popupwindow_layout, null);
		// -2 is WRAP_CONTENT for both width and height.
		final PopupWindow window = new PopupWindow(view1, -2, -2);
		window.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		window.setContentView(view1);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A background drawable lets outside touches dismiss the popup.
		window.setBackgroundDrawable(new BitmapDrawable());
		// The content view must take focus to receive the back key in ModeMenuKeyListener.
		view1.setFocusableInTouchMode(true);
		TextView textview = (TextView) view1.findViewById(R.id.foto_popup_item);
		textview.setText(launcher.getString(R.string.foto_a_z_mode));
		textview.setOnClickListener(new ModeMenuItemClickListener(this, window));
		view1.setOnKeyListener(new ModeMenuKeyListener(this, window));
		window.showAsDropDown(launcher.modeMenuButton);
	}
}
