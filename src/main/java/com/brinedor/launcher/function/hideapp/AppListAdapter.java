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
	
	final PagerViewSelectApp app;
	
	Context context = null;
	List apps = null;

	public AppListAdapter(PagerViewSelectApp selAppActivity, Context context,
			List recommendList) {
		super();
		app = selAppActivity;
		apps = recommendList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int arg0) {
		return apps.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflates when there is no view to recycle. Everything below is rebound on each
		// call.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.foto_apps_customize_application, null);
		}
		
		
		AppItemInfo appInfo = (AppItemInfo) apps.get(position);
		convertView.setTag(appInfo);
		BubbleTextView tv = (BubbleTextView) convertView
				.findViewById(R.id.application_icon);
		
		
		// appViews gains an entry on every bind.
		app.appViews.add(tv);
		tv.applyFromAppInfo((AppItemInfo) apps.get(position));
		tv.setTextColor(app.getResources().getColor(R.color.mainactivity_app_name_tcolor));
		// All rows share the one click listener held by the pager view.
		tv.setOnClickListener(app.appClickListener);
		// Apps that are already hidden and apps chosen in this session both show the selected
		// mark.
		if (app.hiddenApps.contains(appInfo) || app.selectedApps.contains(appInfo)) {
			tv.setSelectedMark(true);
			tv.invalidate();
		} else {
			tv.setSelectedMark(false);
		}
		
		return convertView;
	}

}
