/*
 * Holds one pattern-lock dot: its drawing position, how many times the trace has passed over it
 * and its display state. A new dot starts in the normal state with no hits.
 */
package com.brinedor.launcher.function.hideapp;

/*
 * 用来描述或者表示当前点的属性 包括 点击次数，点的状态，点的绘制坐标
 */
public class PatternDot {
    /**
     * 点的状态默认、选中、错误、正确
     */
    public PatternDotState state;

    /**
     * 当前点被经过次数
     */
    public int hitCount;
    public float x;// 当前点的绘画坐标x
    public float y;// 当前点的绘画坐标y
    final PatternLockView owner;
    public PatternDot(PatternLockView patternLockView, float x, float y) {
        owner = patternLockView;
    	hitCount = 0;
        state = PatternDotState.ENORMALSTATE;
        this.x = x;
        this.y = y;
    }

}
