package com.brinedor.launcher.function.hideapp;

public enum PasswordState {
    NOPWD, // 尚未设置密码
    ENTERPWD, // 需要输入密码
    ERRORPWD, // 密码错误
    RIGHTPWD, // 密码正确
    FIRSTSETPWD, // 设置第一次密码
    NORMAL// 正常状态

}
