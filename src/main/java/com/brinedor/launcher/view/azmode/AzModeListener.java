package com.brinedor.launcher.view.azmode;

/**
 * Marks the holder of the launcher for the A-Z mode.
 */
public interface AzModeListener {
}
