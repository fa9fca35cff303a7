/*
 * Action for the set-default-launcher row. It compares this app's package with the package of the
 * current default home activity and picks a way to let the user choose a launcher.
 */
package com.brinedor.launcher.function.settings;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.utils.LauncherUtils;

class DefaultLauncherCallback implements ActionCallback {
    final SettingActivity activity;
    final ResolveInfo resolveInfo;
    final String packageName;

    DefaultLauncherCallback(SettingActivity activity, ResolveInfo resolveInfo, String ownPackageName)
    {
        this.activity = activity;
        this.resolveInfo = resolveInfo;
        packageName = ownPackageName;
    }

    @Override
    public void onAction(Object obj)
    {
        String defaultLauncherPackage;
        // resolveInfo is null when no default home activity was resolved; the package then stays
        // null and the equals check below is false.
        if(resolveInfo != null){
            defaultLauncherPackage = resolveInfo.activityInfo.packageName;
        } else {
            defaultLauncherPackage = null;
        }
        // If this app is already the default, only the chooser is opened. Otherwise
        // prepareDefaultLauncher runs with the Launcher class before the chooser, except when
        // isXiaomi matches, where a MAIN intent with the LAUNCHER and MONKEY categories is started
        // instead.
        if(packageName.equals(defaultLauncherPackage)){
            LauncherUtils.selectDefaultLauncher(activity, 0);
        } else if(activity.isXiaomi()){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addCategory(Intent.CATEGORY_MONKEY);
            activity.startActivity(intent);
        } else {
            LauncherUtils.prepareDefaultLauncher(activity, Launcher.class);
            LauncherUtils.selectDefaultLauncher(activity, 0);
        }
    }
}
