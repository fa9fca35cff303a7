package com.brinedor.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers and the default-home look-ups, chooser and reset.
 */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    /**
     * Encodes the text for a URL query, as UTF-8.
     */
    public static String urlEncode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The activity that a HOME intent resolves to (MATCH_DEFAULT_ONLY), or null. With no default
     * chosen among several homes this is the system's resolver, whose package is "android".
     */
    public static ResolveInfo getDefaultLauncherInfo(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Package that a HOME intent resolves to ("android" for the system resolver); null when
     * nothing resolves.
     */
    public static String getDefaultLauncherPackage(Context context) {
        ResolveInfo info = getDefaultLauncherInfo(context);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * Starts the home chooser in a new task, with the given flags added.
     */
    public static void selectDefaultLauncher(Context context, int flags) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        context.startActivity(intent);
    }

    /**
     * Disables and re-enables the given home component, which makes the system forget the home
     * chosen before.
     */
    public static void prepareDefaultLauncher(Context context, Class cls) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, cls);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
