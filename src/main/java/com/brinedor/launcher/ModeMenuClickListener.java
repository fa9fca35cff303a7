/*
 * Shows a drop-down popup under the launcher's mode menu button with a single item whose click
 * enters Az mode. The item click listener and the back key listener each receive this popup so
 * they can dismiss it.
 */
package com.brinedor.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

class ModeMenuClickListener implements android.view.View.OnClickListener {
	final Launcher launcher;

	ModeMenuClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View view) {
		View content = View.inflate(launcher, R.layout.foto_popupwindow_layout, null);
		final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		window.setContentView(content);
		// The window must be focusable for its content to receive key events, which the back key
		// listener needs; outside touches are allowed so a tap elsewhere can close it.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// Content must be focusable in touch mode to get the back key in ModeMenuKeyListener.
		content.setFocusableInTouchMode(true);
		TextView azModeItem = (TextView) content.findViewById(R.id.foto_popup_item);
		azModeItem.setText(launcher.getString(R.string.foto_a_z_mode));
		azModeItem.setOnClickListener(new ModeMenuItemClickListener(this, window));
		content.setOnKeyListener(new ModeMenuKeyListener(this, window));
		window.showAsDropDown(launcher.modeMenuButton);
	}
}
