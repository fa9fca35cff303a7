/*
 * Final class with no members; it declares no constants.
 */
package com.brinedor.launcher;

public final class LauncherConstants {
}
