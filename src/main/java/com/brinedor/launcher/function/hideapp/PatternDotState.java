/*
 * Lists the four display states a pattern dot can take: normal, pressed, error and right.
 */
package com.brinedor.launcher.function.hideapp;

public enum PatternDotState {

    /**
     * 点的状态默认、选中、错误、正确
     */
    ENORMALSTATE, EPRESSSTATE, EERRORSTATE, ERIGHTSTATE

}
