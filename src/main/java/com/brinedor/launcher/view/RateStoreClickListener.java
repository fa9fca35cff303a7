package com.brinedor.launcher.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this package's page in the store app (market:), or on the store's web site when no app
 * handles market: links, then closes the dialog.
 */
class RateStoreClickListener implements View.OnClickListener {
    final RateDialog dialog;

    RateStoreClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String packageName = dialog.activity.getPackageName();
        try {
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        dialog.dismiss();
    }
}
