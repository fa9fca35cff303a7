/*
 * Static animator factories. The first builds an ObjectAnimator on the named property of the
 * target view, and the second builds a plain ValueAnimator over the values.
 */
package com.brinedor.launcher.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    public static ObjectAnimator ofFloat(View target, String property, float[] values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    public static ValueAnimator ofFloat(View target, float[] values) {
        return ValueAnimator.ofFloat(values);
    }
}
