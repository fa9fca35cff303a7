/*
 * Defines everything an extension installed with setLauncherCallbacks is told or asked while the
 * launcher runs. This covers activity lifecycle forwards, clicks on launcher buttons and icons,
 * app binding and interaction notices, and boolean queries about what the extension supplies.
 */
package com.brinedor.launcher.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.brinedor.launcher.OverlayController;
import com.brinedor.launcher.WorkspaceCallback;
import com.brinedor.launcher.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * What a launcher extension is told of, and asked, as the launcher runs.
 */
public interface LauncherExtensionCallbacks {
    /**
     * The only member that hands back an object: the extension builds the overlay controller from
     * the insettable root and a WorkspaceCallback.
     */
    OverlayController createOverlay(InsettableFrameLayout root, WorkspaceCallback callbacks);

    void onPreCreate();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onCreate(Bundle bundle);

    void onAllAppsButtonClick(View view);

    void onPageSwitch(View view, int page);

    /**
     * Shares the parameters of Activity.dump, so an extension can add its own state to a dump.
     */
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /**
     * Takes a raw ArrayList, so the element type is not checked here.
     */
    void bindAllApps(ArrayList apps);

    void onWindowFocusChanged(boolean hasFocus);

    boolean onPrepareOptionsMenu(Menu menu);

    void onPreResume();

    void onSaveInstanceState(Bundle bundle);

    void onFolderIconClick(View view);

    void onVisibilityChanged(boolean visible);

    void onResume();

    void onPostCreate(Bundle bundle);

    void onShortcutClick(View view);

    void onStart();

    void onPagedIconClick(View view);

    void onStop();

    void onWallpaperButtonClick(View view);

    void onPause();

    void onSettingsButtonClick(View view);

    void onDestroy();

    void onWidgetButtonClick(View view);

    void onHomeIntent();

    boolean handleBackPressed();

    void onProviderChanged();

    void onBindingFinished();

    void onInteractionBegin();

    void onInteractionEnd();

    /**
     * These queries, down to hasSettings, let the launcher ask which features the extension
     * provides.
     */
    boolean hasCustomContent();

    void onWorkspaceLockChanged();

    boolean hasLauncherOverlay();

    boolean providesSearch();

    boolean hasSettings();
}
