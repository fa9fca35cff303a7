/*
 * Sends one back key down/up pair through Instrumentation on its own thread, so the synchronous
 * key injection does not block the UI thread.
 */
package com.brinedor.launcher.function.wallpaper;

import android.app.Instrumentation;
import android.util.Log;

class BackKeyThread extends Thread {
    final BackKeyClickListener owner;

    BackKeyThread(BackKeyClickListener owner) {
        this.owner = owner;
    }

    // Simulates a hardware back key press
    @Override
    public void run() {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(android.view.KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            // Any failure to inject the key is only logged, and the thread then ends.
            Log.e("Excep sendPointerSync", e.toString());
        }
    }
}
