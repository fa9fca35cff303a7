package com.brinedor.launcher.function.hideapp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.launcher.R;

import java.util.List;

/**
 * Pages are prebuilt views, so each view is also its own page key.
 */
public class AppPageAdapter extends PagerAdapter {

	final PagerViewSelectApp app;
	private List pages;
	public AppPageAdapter(PagerViewSelectApp selAppActivity, List pageList) {
		super();
		app =selAppActivity;
		pages = pageList;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returning the view itself is what lets isViewFromObject compare by identity.
		container.addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	@Override
	public void setPrimaryItem(ViewGroup arg0, int arg1, Object arg2) {
		// Highlights the indicator at the current page and resets all others. pageIndicators must
		// be index-aligned with pages.
		for (int i  = 0; i < app.pageIndicators.size(); i++) {
			if (i == arg1) {
				((View) app.pageIndicators.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_current);
			} else {
				((View) app.pageIndicators.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_default);
			}
		}
		
		super.setPrimaryItem(arg0, arg1, arg2);
	}

}
