/*
 * Launcher extension whose only real work is a search overlay. createOverlay wires workspace
 * callbacks into the one SearchOverlay made in the constructor, inflates its views into the given
 * root and returns it, and back presses close it while it is open. Every other lifecycle and click
 * callback is empty. It reports a launcher overlay and settings, but no custom content and no
 * search.
 */
package com.brinedor.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.brinedor.launcher.control.LauncherExtensionCallbacks;
import com.brinedor.launcher.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

public class SearchOverlayExtension implements LauncherExtensionCallbacks {
	final LauncherExtension extension;
	/**
	 * Created once in the constructor and reused, so a repeated createOverlay call inflates again
	 * into the same SearchOverlay and replaces its view references.
	 */
	SearchOverlay overlay;

	public SearchOverlayExtension(LauncherExtension extension) {
		this.extension = extension;
		overlay = new SearchOverlay(this);
	}

	@Override
	public OverlayController createOverlay(InsettableFrameLayout root,
			WorkspaceCallback callbacks) {
		// Callbacks are set before inflating because the overlay's show, settle and close call
		// them, so createOverlay must run before any of those.
		overlay.setCallbacks(callbacks);
		overlay.inflate(root);
		return overlay;
	}

	@Override
	public void onPreCreate() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onCreate(Bundle bundle) {
	}

	@Override
	public void onAllAppsButtonClick(View view) {
	}

	@Override
	public void onPageSwitch(View view, int page) {
	}

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
	}

	@Override
	public void bindAllApps(ArrayList apps) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onPreResume() {
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
	}

	@Override
	public void onFolderIconClick(View view) {
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPostCreate(Bundle bundle) {
	}

	@Override
	public void onShortcutClick(View view) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPagedIconClick(View view) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onWallpaperButtonClick(View view) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onSettingsButtonClick(View view) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onWidgetButtonClick(View view) {
	}

	@Override
	public void onHomeIntent() {
	}

	// Closes the overlay on back if it is open.
	@Override
	public boolean handleBackPressed() {
		if (overlay.isOpen()) {
			overlay.close();
			// True marks the back press as consumed; false leaves it to the launcher.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onProviderChanged() {
	}

	@Override
	public void onBindingFinished() {
	}

	@Override
	public void onInteractionBegin() {
	}

	@Override
	public void onInteractionEnd() {
	}

	@Override
	public boolean hasCustomContent() {
		return false;
	}

	@Override
	public void onWorkspaceLockChanged() {
	}

	@Override
	public boolean hasLauncherOverlay() {
		return true;
	}

	@Override
	public boolean providesSearch() {
		return false;
	}

	@Override
	public boolean hasSettings() {
		return true;
	}
}
