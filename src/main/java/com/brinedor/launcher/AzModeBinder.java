/*
 * Implements AzModeListener with no methods of its own and only keeps a reference to the launcher.
 */
package com.brinedor.launcher;

import com.brinedor.launcher.view.azmode.AzModeListener;

class AzModeBinder implements AzModeListener {
	final Launcher launcher;

	AzModeBinder(Launcher launcher) {
		this.launcher = launcher;
	}
}
