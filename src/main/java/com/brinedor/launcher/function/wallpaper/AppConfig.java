/*
 * Global debug flag: when true, response handlers log verbosely and URL builders leave off the
 * cdn. host prefix.
 */
package com.brinedor.launcher.function.wallpaper;

public class AppConfig {
    public static boolean debugEnabled = false;
}
