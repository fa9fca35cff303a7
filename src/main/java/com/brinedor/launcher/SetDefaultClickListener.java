/*
 * Sends the user to choose a default home app. It finishes this activity, then prepares this
 * launcher first if the current home app is another package, and in both cases calls
 * selectDefaultLauncher.
 */
package com.brinedor.launcher;

import android.content.pm.ResolveInfo;
import android.view.View;

import com.brinedor.launcher.utils.LauncherUtils;

class SetDefaultClickListener implements android.view.View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    SetDefaultClickListener(SetDefaultLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String defaultPackage = LauncherUtils.getDefaultLauncherPackage(activity);
        ResolveInfo homeInfo = LauncherUtils.getDefaultLauncherInfo(activity);
        String ownPackage = activity.getApplicationContext().getPackageName();
        String homePackage = null;
        if (homeInfo != null) {
            homePackage = homeInfo.activityInfo.packageName;
        }
        // If no default launcher package is reported, the click does nothing and the activity
        // stays open.
        if (defaultPackage == null) {
            return;
        }
        // homePackage is null when no home resolve info is found, and that case takes the prepare
        // branch.
        if (homePackage != null && homePackage.equals(ownPackage)) {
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
