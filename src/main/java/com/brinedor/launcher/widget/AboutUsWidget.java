/*
 * App widget provider that overrides nothing, so every broadcast gets the base class's default
 * handling.
 */
package com.brinedor.launcher.widget;

import android.appwidget.AppWidgetProvider;

public class AboutUsWidget extends AppWidgetProvider {
}
