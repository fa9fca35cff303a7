/*
 * Launcher screen states; WorkspaceCallbackImpl compares against WORKSPACE to decide whether touch
 * may be blocked.
 */
package com.brinedor.launcher;

enum LauncherState {
    NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED;
}
