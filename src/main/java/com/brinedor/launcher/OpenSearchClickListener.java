/*
 * Click listener that opens SearchActivity with an explicit intent from the launcher, ignoring
 * which view was clicked.
 */
package com.brinedor.launcher;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements android.view.View.OnClickListener {
	final Launcher launcher;

	OpenSearchClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(launcher, SearchActivity.class);
		launcher.startActivity(intent);
	}
}
