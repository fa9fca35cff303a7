/*
 * Answers overlay queries from the launcher's current state: touch on the drag layer is blocked
 * only in WORKSPACE state, while unblockTouch clears it whatever the state.
 */
package com.brinedor.launcher;

class WorkspaceCallbackImpl implements WorkspaceCallback {
	final Launcher launcher;

	WorkspaceCallbackImpl(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean blockTouchIfOnWorkspace() {
		if (launcher.currentState == LauncherState.WORKSPACE) {
			launcher.dragLayer.setBlockTouch(true);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isOnWorkspace() {
		return launcher.currentState == LauncherState.WORKSPACE;
	}

	@Override
	public void unblockTouch() {
		launcher.dragLayer.setBlockTouch(false);
	}
}
