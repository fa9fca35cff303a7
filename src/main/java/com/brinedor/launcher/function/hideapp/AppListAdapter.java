/*
 * Binds one page's slice of apps to icon views in the app picker. Each position shows one
 * AppItemInfo, reuses a recycled view when one is given, and marks the icons of apps that are
 * already hidden or already picked. Every bound icon is appended to the picker's appViews list and
 * given the picker's shared click listener.
 */
package com.brinedor.launcher.function.hideapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.launcher.R;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.view.BubbleTextView;

import java.util.List;

class AppListAdapter extends BaseAdapter {
	
	final PagerViewSelectApp selectAppView;
	
	Context context = null;
	List apps = null;

	public AppListAdapter(PagerViewSelectApp pagerViewSelectApp, Context context,
			List pageApps) {
		super();
		selectAppView = pagerViewSelectApp;
		apps = pageApps;
		this.context = context;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.foto_apps_customize_application, null);
		}
		
		
		AppItemInfo appInfo = (AppItemInfo) apps.get(position);
		convertView.setTag(appInfo);
		BubbleTextView tv = (BubbleTextView) convertView
				.findViewById(R.id.application_icon);
		
		
		// The icon is appended on every bind, including rebinds of recycled views, so appViews can
		// hold the same icon more than once.
		selectAppView.appViews.add(tv);
		tv.applyFromAppInfo(appInfo);
		tv.setTextColor(selectAppView.getResources().getColor(R.color.mainactivity_app_name_tcolor));
		tv.setOnClickListener(selectAppView.appClickListener);
		// An app is marked if it is hidden already or picked in this session. Otherwise the mark
		// is cleared, which matters because a recycled view may still carry an earlier mark.
		if (selectAppView.hiddenApps.contains(appInfo) || selectAppView.selectedApps.contains(appInfo)) {
			tv.setSelectedMark(true);
			tv.invalidate();
		} else {
			tv.setSelectedMark(false);
		}
		
		return convertView;
	}

}
