/*
 * Feeds prebuilt page views to a ViewPager: each page object is itself the View, added to and
 * removed from the container by position. The picker's row of indicator views mirrors which page
 * is current.
 */
package com.brinedor.launcher.function.hideapp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.launcher.R;

import java.util.List;

public class AppPageAdapter extends PagerAdapter {

	final PagerViewSelectApp selectAppView;
	private List pages;
	public AppPageAdapter(PagerViewSelectApp pagerViewSelectApp, List pageList) {
		super();
		selectAppView =pagerViewSelectApp;
		pages = pageList;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Indicator i is matched to page i: the one at the primary position gets the current
		// drawable and every other one gets the default.
		for (int i  = 0; i < selectAppView.pageIndicators.size(); i++) {
			if (i == position) {
				((View) selectAppView.pageIndicators.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_current);
			} else {
				((View) selectAppView.pageIndicators.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_default);
			}
		}
		
		super.setPrimaryItem(container, position, object);
	}

}
