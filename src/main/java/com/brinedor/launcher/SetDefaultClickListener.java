package com.brinedor.launcher;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.brinedor.launcher.utils.LauncherUtils;

class SetDefaultClickListener implements android.view.View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    SetDefaultClickListener(SetDefaultLauncherActivity setdefaultlauncheractivity) {
        activity = setdefaultlauncheractivity;
    }

    /**
     * Opens the home chooser. If this app is not the resolved home, the default is reset first.
     */
    @Override
    public void onClick(View view) {
        String s = LauncherUtils.getDefaultLauncherPackage((Context) activity);
        ResolveInfo resolveinfo = LauncherUtils.getDefaultLauncherInfo(activity);
        String s2 = activity.getApplicationContext().getPackageName();
        String s1 = null;
        if (resolveinfo != null) {
            s1 = resolveinfo.activityInfo.packageName;
        }
        // With no default home package returned, the click does nothing.
        if (s == null) {
            return;
        }
        // This app already resolves as home, so only the chooser is needed.
        if (s1 != null && s1.equals(s2)) {
            activity.finish();
            LauncherUtils.selectDefaultLauncher(activity, 0);
            return;
        } else {
            activity.finish();
            LauncherUtils.prepareDefaultLauncher(activity, Launcher.class);
            LauncherUtils.selectDefaultLauncher(activity, 0);
            return;
        }
    }
}
