/*
 * Opens the lock-mode dialog. Each click builds a new SelectModeDialog, stores it with its icons
 * and rows in fields of the activity, and highlights the current mode from the static lockEnabled
 * and lockMode. It then wires the cancel, no-password, pattern and numeric rows to their
 * listeners. Those listeners reach the dialog and icons through this object's activity field, so
 * the fields are filled before any row can be tapped.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinedor.launcher.R;

class ShowModeDialogListener implements View.OnClickListener {
	
	final PrivateAppActivity activity;

	ShowModeDialogListener(PrivateAppActivity privateAppActivity) {
		super();
		this.activity = privateAppActivity;
	}

	@Override
	public void onClick(View v) {
		// A fresh dialog is built on every click and replaces the previous reference in
		// activity.modeDialog.
		activity.modeDialog = new SelectModeDialog(activity, activity);
		activity.modeDialog.setCanceledOnTouchOutside(true);
		activity.noPasswordIcon = (ImageView) activity.modeDialog.findViewById(R.id.img_nopwd);
		activity.patternIcon = (ImageView) activity.modeDialog.findViewById(R.id.img_patternpwd);
		activity.numIcon = (ImageView) activity.modeDialog.findViewById(R.id.img_numpwd);

		activity.cancelButton = (Button) activity.modeDialog.findViewById(R.id.btn_patterncancel);
		activity.noPasswordLayout = (LinearLayout) activity.modeDialog.findViewById(R.id.ll_selectnopwd);
		activity.patternLayout = (LinearLayout) activity.modeDialog.findViewById(R.id.ll_selectpattern);
		activity.numLayout = (LinearLayout) activity.modeDialog.findViewById(R.id.ll_selectnum);
		// With the lock off, no-password is highlighted; otherwise lockMode 1 highlights pattern
		// and lockMode 2 highlights numeric.
		if(!PrivateAppActivity.lockEnabled) {
			activity.noPasswordIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
			activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
			activity.numIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
		} else {
			switch (PrivateAppActivity.lockMode) {
			case 1:
				activity.noPasswordIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
				activity.numIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
				break;
			case 2:
				activity.noPasswordIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.patternIcon.setBackgroundResource(R.drawable.unlock_image_icon_close);
				activity.numIcon.setBackgroundResource(R.drawable.unlock_image_icon_selected);
				break;

			// Any other lockMode leaves the icon backgrounds as the layout set them.
			default:
				break;
			}
		}

		activity.cancelButton.setOnClickListener(new CancelModeClickListener(this));

		activity.noPasswordLayout.setOnClickListener(new NoPasswordClickListener(this));

		activity.patternLayout.setOnClickListener(new PatternModeClickListener(this));

		activity.numLayout.setOnClickListener(new NumModeClickListener(this));
		// show comes last, so the dialog appears already marked and wired.
		activity.modeDialog.show();
	}

}
