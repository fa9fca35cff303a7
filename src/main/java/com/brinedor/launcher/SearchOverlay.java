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

	SearchOverlay(SearchOverlayExtension owner) {
		this.owner = owner;
	}

	// Slides the overlay in from the left by the given percentage of its width.
	private void applyProgress(int progress) {
		int width = overlayView.getMeasuredWidth();
		overlayView.setTranslationX(-width + (int) (progress / 100F * width));
	}

	/**
	 * Touch stays blocked from settle until this runs, so every open needs a close.
	 */
	public void close() {
		callbacks.unblockTouch();
		overlayView.setVisibility(View.INVISIBLE);
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public void reset() {
		if (dragging) {
			overlayView.setVisibility(View.INVISIBLE);
			overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		dragging = false;
		progress = 0;
	}

	public void setCallbacks(WorkspaceCallback callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void setProgress(int progress, boolean flag) {
		this.progress = progress;
		if (dragging) {
			applyProgress(progress);
		}
	}

	// Opens the overlay fully once it was dragged past a quarter of its width.
	@Override
	public void settle() {
		if (progress > 25 && callbacks.blockTouchIfOnWorkspace()) {
			ObjectAnimator animator = AnimatorUtils.ofFloat(overlayView, "translationX",
					new float[] { 0.0F });
			animator.addListener(new OverlayAnimationListener(this));
			animator.start();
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
			overlayView.setVisibility(View.VISIBLE);
			// A hardware layer is used during the drag, and the end listeners set it back to none.
			overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	/**
	 * With a root given, inflate attaches to it and returns the root, so container is the given
	 * layout.
	 */
	public void inflate(InsettableFrameLayout root) {
		container = (ViewGroup) owner.extension.getLayoutInflater().inflate(
				R.layout.launcher_overlay_example, root);
		overlayView = container.findViewById(R.id.search_overlay);
		searchBox = container.findViewById(R.id.search_box);
	}
}
