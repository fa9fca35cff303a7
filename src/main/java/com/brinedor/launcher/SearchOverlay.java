package com.brinedor.launcher;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.launcher.utils.AnimatorUtils;
import com.brinedor.launcher.view.InsettableFrameLayout;

/**
 * Drag progress runs from 0 (hidden left of the screen) to 100 (fully in place).
 */
class SearchOverlay implements OverlayController {
	boolean dragging;
	WorkspaceCallback callbacks;
	boolean open;
	int progress;
	final SearchOverlayExtension owner;
	ViewGroup container;
	View overlayView;
	View searchBox;

	SearchOverlay(SearchOverlayExtension searchoverlayextension) {
		owner = searchoverlayextension;
	}

	// Slides the overlay in from the left by the given percentage of its width.
	private void applyProgress(int i) {
		int j = overlayView.getMeasuredWidth();
		overlayView.setTranslationX(-j + (int) (i / 100F * j));
	}

	/**
	 * Touch stays blocked from settle until this runs, so every open needs a close.
	 */
	public void close() {
		callbacks.unblockTouch();
		overlayView.setVisibility(4);
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public void reset() {
		if (dragging) {
			overlayView.setVisibility(4);
			overlayView.setLayerType(0, null);
		}
		dragging = false;
		progress = 0;
	}

	public void setCallbacks(WorkspaceCallback workspacecallback) {
		callbacks = workspacecallback;
	}

	@Override
	public void setProgress(int i, boolean flag) {
		progress = i;
		if (dragging) {
			applyProgress(i);
		}
	}

	// Opens the overlay fully once it was dragged past a quarter of its width.
	@Override
	public void settle() {
		if (progress > 25 && callbacks.blockTouchIfOnWorkspace()) {
			ObjectAnimator objectanimator = AnimatorUtils.ofFloat(overlayView, "translationX",
					new float[] { 0.0F });
			objectanimator.addListener(new OverlayAnimationListener(this));
			objectanimator.start();
			// Open is set right away, not when the animation ends.
			open = true;
			dragging = false;
		}
	}

	/**
	 * A drag starts only on the workspace, with the view placed off screen first.
	 */
	@Override
	public void show() {
		if (callbacks.isOnWorkspace()) {
			dragging = true;
			applyProgress(0);
			overlayView.setVisibility(0);
			// A hardware layer (2) is used during the drag, and the end listeners set it back to
			// none.
			overlayView.setLayerType(2, null);
		}
	}

	/**
	 * With a root given, inflate attaches to it and returns the root, so container is the given
	 * layout.
	 */
	public void inflate(InsettableFrameLayout insettableframelayout) {
		container = (ViewGroup) owner.extension.getLayoutInflater().inflate(
				R.layout.launcher_overlay_example, insettableframelayout);
		overlayView = container.findViewById(R.id.search_overlay);
		searchBox = container.findViewById(R.id.search_box);
	}
}
