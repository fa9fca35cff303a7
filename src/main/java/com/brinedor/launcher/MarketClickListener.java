/*
 * Click listener that only shows a long toast with the fixed text "market" on the launcher and
 * starts nothing.
 */
package com.brinedor.launcher;

import android.view.View;
import android.widget.Toast;

class MarketClickListener implements android.view.View.OnClickListener {
    final Launcher launcher;

    MarketClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(launcher, "market", Toast.LENGTH_LONG).show();
    }
}
