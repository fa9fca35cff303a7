package com.brinedor.launcher.function.hideapp;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinedor.launcher.R;
import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.info.AppItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Select mode: every app on pages of a ViewPager, a dot per page below it. A tap marks an app
 * chosen for hiding; apps already hidden show marked.
 */
public class PagerViewSelectApp extends LinearLayout implements AppListCallback {

	final PrivateAppActivity activity;
	List appViews = new ArrayList();
	/** The activity's hidden apps. */
	List hiddenApps;
	/** The activity's selectedApps. */
	List selectedApps;
	AppSelectClickListener appClickListener;
	/** One dot per page, index-aligned with the pages. */
	List pageIndicators = new ArrayList();
	ViewPager pager;
	LinearLayout indicatorLayout;

	public PagerViewSelectApp(PrivateAppActivity privateAppActivity) {
		super(privateAppActivity);
		activity = privateAppActivity;
		hiddenApps = PrivateAppActivity.hiddenApps;
		selectedApps = activity.selectedApps;
		appClickListener = new AppSelectClickListener(activity);
		setOrientation(VERTICAL);
		pager = new ViewPager(privateAppActivity);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		indicatorLayout = new LinearLayout(privateAppActivity);
		indicatorLayout.setGravity(Gravity.CENTER);
		addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LauncherApp.getInstance().getModel().requestApps(this);
	}

	/**
	 * Builds a GridView page per numColumns * numRows apps. An app already hidden is replaced by
	 * its entry of hiddenApps, so the adapter finds it there.
	 */
	@Override
	public void onAppsChanged(List sortedAppList) {
		List apps = new ArrayList(sortedAppList);
		for (int i = 0; i < apps.size(); i++) {
			for (int j = 0; j < hiddenApps.size(); j++) {
				if (((AppItemInfo) hiddenApps.get(j)).componentName.equals(((AppItemInfo) apps.get(i)).componentName)) {
					apps.set(i, hiddenApps.get(j));
				}
			}
		}
		DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
		int perPage = grid.numColumns * grid.numRows;
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		List pages = new ArrayList();
		appViews.clear();
		pageIndicators.clear();
		indicatorLayout.removeAllViews();
		for (int start = 0; start < apps.size(); start += perPage) {
			GridView page = new GridView(activity);
			page.setNumColumns(grid.numColumns);
			page.setAdapter(new AppListAdapter(this, activity,
					apps.subList(start, Math.min(start + perPage, apps.size()))));
			pages.add(page);
			ImageView dot = new ImageView(activity);
			dot.setBackgroundResource(R.drawable.ic_pageindicator_default);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			indicatorLayout.addView(dot, params);
			pageIndicators.add(dot);
		}
		pager.setAdapter(new AppPageAdapter(this, pages));
	}
}
