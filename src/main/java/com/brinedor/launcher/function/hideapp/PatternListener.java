/*
 * Callback for the moment a drawn pattern is completed.
 */
package com.brinedor.launcher.function.hideapp;

public interface PatternListener {
    public void onPatternCompleted();
}
