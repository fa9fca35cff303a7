/*
 * Marks a tapped icon as selected and records its app in the activity's selectedApps. Apps that
 * are not already hidden are also queued in addedApps.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.view.BubbleTextView;

class AppSelectClickListener implements View.OnClickListener {
	final PrivateAppActivity activity;
	AppSelectClickListener(PrivateAppActivity privateAppActivity) {
		super();
		activity = privateAppActivity;
	}

	@Override
	public void onClick(View v) {
		BubbleTextView btv = (BubbleTextView) v;
		// The mark is only ever set here, so a second tap does not clear it.
		btv.setSelectedMark(true);
		btv.invalidate();
		AppItemInfo item = (AppItemInfo) v.getTag();
		activity.selectedApps.add(item);
		if (! PrivateAppActivity.hiddenApps.contains(item)) {
			activity.addedApps.add(item);
		}
	}

}
