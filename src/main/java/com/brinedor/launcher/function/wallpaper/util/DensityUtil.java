package com.brinedor.launcher.function.wallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Screen density, locale and system bar helpers of the wallpaper screens.
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The default Locale's country, e.g. "CN" or "US".
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * True when the default Locale's language is Chinese ("zh").
     */
    public static boolean isChineseLocale() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * True when the system shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Sets or clears the window's translucent status bar flag.
     */
    public static void setTranslucentStatus(boolean on, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }
}
