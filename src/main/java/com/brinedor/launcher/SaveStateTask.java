/*
 * Writes the given LoadedState through Launcher.saveState on an AsyncTask background thread; it
 * returns null and defines no onPostExecute, so nothing runs afterwards on the UI thread.
 */
package com.brinedor.launcher;

import android.os.AsyncTask;

class SaveStateTask extends AsyncTask {
    final LoadedState state;
    final Launcher launcher;

    SaveStateTask(Launcher launcher, LoadedState state) {
        this.launcher = launcher;
        this.state = state;
    }

    public Void runInBackground(Void[] params) {
        Launcher.saveState(launcher, state);
        return null;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return runInBackground((Void[]) params);
    }
}
