/*
 * Binds the hidden apps to icons on the private-app screen. A fresh view is inflated for each
 * position and wired to the activity's long-click listener, to a tap that launches the app and to
 * a touch that unhides it. Each view is added to the activity's appViews and drawn with or without
 * a delete mark, following the shared showDeleteMarks flag.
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

class PrivateAppAdapter extends BaseAdapter {
	final PrivateAppActivity activity;

	public PrivateAppAdapter(PrivateAppActivity privateAppActivity, Context context, List hiddenApps) {
		super();
		activity = privateAppActivity;
		apps = hiddenApps;
		this.context = context;
	}

	List apps ;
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
	Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused, so each bind
		// creates new listeners and a new entry in appViews.
		convertView = View.inflate(context, R.layout.foto_apps_customize_application, null);
		convertView.setTag(apps.get(position));
		AppItemInfo appInfo = (AppItemInfo) apps.get(position);
		BubbleTextView iconView = (BubbleTextView) convertView.findViewById(R.id.application_icon);
		iconView.applyFromAppInfo(appInfo);
		iconView.setTag(apps.get(position));
		iconView.setTextColor(activity.getResources().getColor(R.color.foto_appliction_icon_textview_color));
		iconView.setOnLongClickListener(activity.appLongClickListener);
		iconView.setOnClickListener(new AppLaunchClickListener(this));
		// Each icon gets its own touch listener bound to its app, which unhides that app when the
		// delete mark is pressed.
		iconView.setOnTouchListener(new AppRemoveTouchListener(this, appInfo));
		activity.appViews.add(convertView);
		// The marks follow the shared flag, so rebinding after refreshAppList shows or hides them
		// on all icons together. The unhide path clears the flag when the last hidden app is
		// removed.
		if (PrivateAppActivity.showDeleteMarks) {
			
			BubbleTextView btv = (BubbleTextView) convertView;
			btv.setDeleteMark(true);
			btv.invalidate();
		} else {
			BubbleTextView btv = (BubbleTextView) convertView;
			btv.setDeleteMark(false);
			btv.invalidate();
		}
		return convertView;
	}
}
