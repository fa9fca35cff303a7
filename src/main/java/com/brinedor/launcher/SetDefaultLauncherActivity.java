package com.brinedor.launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks the user to make this app the default home: one button opens the home chooser, the other
 * closes the screen.
 */
public class SetDefaultLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_launcher);
        findViewById(R.id.set_default_ok).setOnClickListener(new SetDefaultClickListener(this));
        findViewById(R.id.set_default_cancel).setOnClickListener(new FinishClickListener(this));
    }
}
