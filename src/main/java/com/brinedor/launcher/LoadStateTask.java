package com.brinedor.launcher;

import android.os.AsyncTask;

/**
 * Loads LoadedState off the main thread, then publishes it on the main thread.
 */
class LoadStateTask extends AsyncTask {
    final Launcher launcher;

    LoadStateTask(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Runs from onPostExecute on the main thread, so onStateLoaded sees the static already set.
     */
    protected void applyState(LoadedState loadedstate) {
        Launcher.loadedState = loadedstate;
        launcher.onStateLoaded();
    }

    protected LoadedState loadStateInBackground(Void avoid[]) {
        // Starts with page and cell at -1 until loadState fills them.
        LoadedState loadedstate = new LoadedState();
        Launcher.loadState(launcher, loadedstate);
        return loadedstate;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadStateInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyState((LoadedState) obj);
    }
}
