/*
 * Fills the about screen's two text views. The name comes from the application label, and the
 * version is the package's versionName put through the about_version_format string.
 */
package com.brinedor.launcher;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version, as PackageManager gives them.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        PackageManager pm = getPackageManager();
        TextView nameView = (TextView) findViewById(R.id.about_app_name);
        TextView versionView = (TextView) findViewById(R.id.about_app_version);
        nameView.setText(getApplicationInfo().loadLabel(pm));
        try {
            // Flags 0 asks for the basic PackageInfo only. versionName is null when the manifest
            // sets none, and the format then shows "null".
            String version = pm.getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.about_version_format, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always installed.
            e.printStackTrace();
        }
    }
}
