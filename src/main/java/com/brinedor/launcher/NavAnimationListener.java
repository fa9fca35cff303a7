/*
 * When an animation ends, sets the launcher's navigation view back to no layer type, skipping it
 * if that view is null.
 */
package com.brinedor.launcher;

import android.animation.Animator;
import android.view.View;

class NavAnimationListener extends android.animation.AnimatorListenerAdapter {
	final Launcher launcher;

	NavAnimationListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (launcher.navigationView != null) {
			launcher.navigationView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
}
