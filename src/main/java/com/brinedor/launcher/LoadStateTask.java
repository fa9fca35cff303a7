/*
 * Loads launcher state off the UI thread: doInBackground fills a fresh LoadedState through
 * Launcher.loadState, and onPostExecute, which runs on the UI thread, stores it in the static
 * Launcher.loadedState and then calls onStateLoaded.
 */
package com.brinedor.launcher;

import android.os.AsyncTask;

class LoadStateTask extends AsyncTask {
    final Launcher launcher;

    LoadStateTask(Launcher launcher) {
        this.launcher = launcher;
    }

    protected void applyState(LoadedState state) {
        // The static field is set before onStateLoaded so that callback can read the new state.
        Launcher.loadedState = state;
        launcher.onStateLoaded();
    }

    protected LoadedState loadStateInBackground(Void[] params) {
        LoadedState state = new LoadedState();
        Launcher.loadState(launcher, state);
        return state;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadStateInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyState((LoadedState) result);
    }
}
