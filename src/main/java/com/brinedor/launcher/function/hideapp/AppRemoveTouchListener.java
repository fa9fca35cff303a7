/*
 * Unhides an app when its delete mark is pressed on the private-app screen. On a touch-down inside
 * the icon's top-left corner during delete mode, it drops the app from the shared hidden lists and
 * records it as removed. It then saves the remaining hidden components and refreshes the list.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.MotionEvent;
import android.view.View;

import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.info.AppItemInfo;

class AppRemoveTouchListener implements View.OnTouchListener {
	final PrivateAppAdapter adapter;
	AppRemoveTouchListener(PrivateAppAdapter privateAppAdapter, AppItemInfo appInfo) {
		adapter = privateAppAdapter;
		app = appInfo;
	}
	final AppItemInfo app;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (PrivateAppActivity.deleteMode && event.getAction() == MotionEvent.ACTION_DOWN) {
			
			// The hit box is the icon size times 3/5 in integer math, so a 100 px icon gives a 60
			// by 60 px square starting at the view's origin.
			DeviceProfile profile = LauncherApp.getInstance().getGrid().getDeviceProfile();
			// 只响应图标左上角删除标记区域内的按下
			if (event.getX() >= 0 && event.getX() <= profile.iconSizePx * 3 / 5 && event.getY() >= 0 && event.getY() <= profile.iconSizePx * 3 / 5) {
				PrivateAppActivity.hiddenApps.remove(app);
				if (PrivateAppActivity.hiddenApps.size() == 0) {
					// 跳出选择模式
					PrivateAppActivity.showDeleteMarks = false;
				}
				// Components are keyed as package#class, the same form matched against
				// hiddenComponents below.
				PrivateAppActivity.removedComponents.add(app.componentName.getPackageName() + "#" + app.componentName.getClassName());
				for (int i = 0; i < PrivateAppActivity.hiddenComponents.size(); i++) {
					if (((String) PrivateAppActivity.hiddenComponents.get(i)).equals(app.componentName.getPackageName() + "#" + app.componentName.getClassName())) {
						PrivateAppActivity.hiddenComponents.remove(i);
					}
				}
				adapter.activity.saveHiddenComponents(PrivateAppActivity.hiddenComponents);
				adapter.activity.refreshAppList();
				// Consuming the down event stops the view's own touch handling, so no click or
				// long click follows from this press.
				return true;
			}
			
		} 
		// Returning false lets normal click and long-click handling run.
		return false;
	}

}
