package com.brinedor.launcher;

import android.os.Bundle;

/**
 * The home activity: the launcher with SearchOverlayExtension as its extension.
 */
public class LauncherExtension extends Launcher {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLauncherCallbacks(new SearchOverlayExtension(this));
        super.onCreate(savedInstanceState);
    }
}
