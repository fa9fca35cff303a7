/*
 * Lets an overlay check for the workspace and block or unblock launcher touch.
 */
package com.brinedor.launcher;

public interface WorkspaceCallback
{
    public abstract boolean blockTouchIfOnWorkspace();

    public abstract boolean isOnWorkspace();

    public abstract void unblockTouch();
}
