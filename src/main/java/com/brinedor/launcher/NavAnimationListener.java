package com.brinedor.launcher;

import android.animation.Animator;

class NavAnimationListener extends android.animation.AnimatorListenerAdapter {
	final Launcher launcher;

	NavAnimationListener(Launcher launcher2) {
		launcher = launcher2;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// The view may be null by the time the animation ends.
		if (launcher.navigationView != null) {
			launcher.navigationView.setLayerType(0, null);
		}
	}
}
