/*
 * Marks a tapped icon in the app picker as selected and adds its app to the picker's selectedApps,
 * skipping apps already there.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.view.BubbleTextView;

class HiddenAppClickListener implements View.OnClickListener {

	HiddenAppClickListener(PagerViewSelectApp pagerViewSelectApp) {
		selectAppView = pagerViewSelectApp;
		
	}
	final PagerViewSelectApp selectAppView;
	@Override
	public void onClick(View v) {
		BubbleTextView btv = (BubbleTextView) v;
		// The mark is set on every tap, so tapping again never deselects.
		btv.setSelectedMark(true);
		btv.invalidate();
		AppItemInfo item = (AppItemInfo) v.getTag();
		if (! selectAppView.selectedApps.contains(item)) {
			selectAppView.selectedApps.add(item);
		}
	}

}
