/*
 * Callbacks through which the numeric password screen reports a cleared entry or asks for the
 * set-password or enter-password flow.
 */
package com.brinedor.launcher.function.hideapp;

/**
 * 数字密码输入界面的回调
 */
public interface PasswordStateListener {     
    void onPasswordCleared();
    void onSetPasswordRequested();
    void onEnterPasswordRequested();
}
