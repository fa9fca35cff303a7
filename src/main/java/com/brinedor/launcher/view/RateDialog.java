package com.brinedor.launcher.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.brinedor.launcher.R;

/**
 * Asks the user to rate this app. "Rate" opens this package's store page; the other button
 * closes the dialog.
 */
public class RateDialog extends Dialog {
    final Activity activity;

    RateDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_dialog);
        findViewById(R.id.rate_dialog_rate).setOnClickListener(new RateStoreClickListener(this));
        findViewById(R.id.rate_dialog_close).setOnClickListener(new RateCloseClickListener(this));
    }

    /**
     * Makes and shows the dialog over the given activity.
     */
    public static void showRateDialog(Activity activity) {
        new RateDialog(activity).show();
    }
}
