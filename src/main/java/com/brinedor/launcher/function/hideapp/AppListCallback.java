/*
 * Passes a listener the changed app list, supplied as sortedAppList.
 */
package com.brinedor.launcher.function.hideapp;

import java.util.List;

public interface AppListCallback {
	void onAppsChanged(List sortedAppList);
}
