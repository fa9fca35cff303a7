/*
 * Click listener for the rate dialog's close button; it only dismisses the dialog it was made
 * with.
 */
package com.brinedor.launcher.view;

import android.view.View;

/**
 * Closes the rate dialog.
 */
class RateCloseClickListener implements View.OnClickListener {
    final RateDialog dialog;

    RateCloseClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
