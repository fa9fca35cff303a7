package com.brinedor.launcher;

import android.os.AsyncTask;

/**
 * Saves a snapshot off the main thread and reports nothing back when done.
 */
class SaveStateTask extends AsyncTask {
    /**
     * Captured at construction time, so later changes to the launcher are not saved.
     */
    final LoadedState state;
    final Launcher launcher;

    SaveStateTask(Launcher launcher, LoadedState loadedstate) {
        this.launcher = launcher;
        state = loadedstate;
    }

    public Void runInBackground(Void avoid[]) {
        Launcher.saveState(launcher, state);
        return null;
    }

    @Override
    public Object doInBackground(Object aobj[]) {
        return runInBackground((Void[]) aobj);
    }
}
