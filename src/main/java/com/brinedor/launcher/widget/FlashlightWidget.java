/*
 * Icon-style view that toggles the camera flash as a torch on each click and swaps its top icon
 * between on and off images. One static Camera and its Parameters are shared by every instance:
 * turning on opens it if none is open and sets torch mode, while turning off, detaching and
 * constructing all release it. Camera exceptions are caught and ignored.
 */
package com.brinedor.launcher.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.brinedor.launcher.R;
import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.view.BubbleTextView;

public class FlashlightWidget extends BubbleTextView implements
		View.OnClickListener {

	private static boolean flashOn = false;

	private boolean lightOff = true;

	private static Camera camera;
	private static Camera.Parameters cameraParams;

	/**
	 * Does nothing when no camera is held; otherwise stops the preview, releases it and clears
	 * both static fields, so the next turnOn opens it afresh.
	 */
	public static void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			cameraParams = null;
		}
	}

	public FlashlightWidget(Context context) {
		this(context, null);
	}

	public FlashlightWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlashlightWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidget();
	}

	private void initWidget() {
		com.flurry.android.FlurryAgent.logEvent("FlashlightWidget");
		// Any camera still held from earlier is released, so a new widget starts with the light
		// off, matching lightOff true.
		releaseCamera();
	}

	private void openCamera() {
		try {
			if (camera == null) {
				camera = Camera.open();
				// Read first: starting a preview with no surface yet may throw.
				cameraParams = camera.getParameters();
				camera.startPreview();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Receives the new value of lightOff, which starts true: false turns the torch on, so the first
	 * click lights it.
	 */
	private void updateState(boolean lightOff) {
		int drawableId;
		DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
		if (!lightOff) {
			drawableId = R.drawable.flashlight_on;
			turnOn();
		} else {
			drawableId = R.drawable.flashlight_off;
			turnOff();
		}
		Drawable drawable = getContext().getResources().getDrawable(drawableId);
		// The icon becomes a square of iconSizePx, e.g. 48 by 48 when that is 48, and is placed
		// above the text.
		drawable.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
		setCompoundDrawables(null, drawable, null, null);
		setCompoundDrawablePadding(grid.iconDrawablePaddingPx);

	}

	private void turnOn() {
		openCamera();
		try {
			// Torch mode is set only when the camera lists it among its supported flash modes;
			// otherwise only the icon changes.
			if (cameraParams != null
					&& cameraParams.getSupportedFlashModes() != null
					&& cameraParams.getSupportedFlashModes().contains(
							Camera.Parameters.FLASH_MODE_TORCH)) {
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.setPreviewTexture(new SurfaceTexture(0));
				camera.startPreview();
			}
		} catch (Exception e) {

		}
	}

	private void turnOff() {
		try {
			releaseCamera();
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View view) {
		lightOff = !lightOff;
		updateState(lightOff);
	}

	@Override
	protected void onDetachedFromWindow() {
		releaseCamera();
		super.onDetachedFromWindow();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);
	}

}
