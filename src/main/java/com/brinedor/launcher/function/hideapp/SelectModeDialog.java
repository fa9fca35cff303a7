/*
 * Dialog for choosing how private apps are locked. It shows the privateapp_dialog_selectmode
 * layout, uses the CustomDialog theme unless another is given, and asks for centred gravity.
 */
package com.brinedor.launcher.function.hideapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.brinedor.launcher.R;

public class SelectModeDialog extends Dialog{
	final PrivateAppActivity activity;
	public SelectModeDialog(PrivateAppActivity privateAppActivity, Context context) {
		this(privateAppActivity, context, R.style.CustomDialog);
	}

	/**
	 * The content view is set in the constructor, so callers can look up its child views right
	 * after building the dialog, before show.
	 */
	public SelectModeDialog(PrivateAppActivity privateAppActivity, Context context, int theme) {
		super(context, theme);
		activity = privateAppActivity;
		setContentView(R.layout.privateapp_dialog_selectmode);
		LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
	}
}
