package com.brinedor.launcher.config;

/**
 * appType values of home-screen items.
 */
public final class AppTypes {
    public static final int APP = 0;
    /** The flashlight item. */
    public static final int SPECIAL_ICON = 1010;
    /** The memory-clear item. */
    public static final int MEMORY_CLEAR = 1011;
}
