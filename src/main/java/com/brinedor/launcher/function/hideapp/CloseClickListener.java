/*
 * Closes the private-app screen by finishing its activity when the bound view is clicked.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final PrivateAppActivity activity;
	CloseClickListener(PrivateAppActivity privateAppActivity) {
		super();
		this.activity = privateAppActivity;
	}

	@Override
	public void onClick(View v) {
			activity.finish();
	}

}
