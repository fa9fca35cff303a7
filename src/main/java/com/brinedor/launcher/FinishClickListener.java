/*
 * Click listener that closes the set-default-launcher screen by finishing its activity, whatever
 * view was clicked.
 */
package com.brinedor.launcher;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    FinishClickListener(SetDefaultLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
