/*
 * Updates the view on every frame of DragLayer.animateView, blending translation, scale and alpha
 * by the animator's value, which runs from 0 to 1.
 */
package com.brinedor.launcher.view.drag;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

class DropAnimationUpdate implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final Rect from;
    final Rect to;
    final float finalAlpha;
    final float initScaleX;
    final float initScaleY;
    final float finalScaleX;
    final float finalScaleY;
    final Interpolator alphaInterpolator;

    DropAnimationUpdate(View view, Rect from, Rect to, float finalAlpha, float initScaleX,
            float initScaleY, float finalScaleX, float finalScaleY, Interpolator alphaInterpolator) {
        this.view = view;
        this.from = from;
        this.to = to;
        this.finalAlpha = finalAlpha;
        this.initScaleX = initScaleX;
        this.initScaleY = initScaleY;
        this.finalScaleX = finalScaleX;
        this.finalScaleY = finalScaleY;
        this.alphaInterpolator = alphaInterpolator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        // Alpha may follow its own interpolator, applied to the raw time fraction; position and
        // scale follow the motion-interpolated value, which alpha also uses when none is given.
        float alphaProgress = alphaInterpolator == null ? progress
                : alphaInterpolator.getInterpolation(animation.getAnimatedFraction());
        // A linear blend between the rects' top-left corners: from.left 100, to.left 300 and
        // progress 0.25 give translationX 150. Only the corners are used; size changes come from
        // scale.
        view.setTranslationX(from.left + (to.left - from.left) * progress);
        view.setTranslationY(from.top + (to.top - from.top) * progress);
        view.setScaleX(initScaleX + (finalScaleX - initScaleX) * progress);
        view.setScaleY(initScaleY + (finalScaleY - initScaleY) * progress);
        // Alpha always starts from 1, whatever the view had: finalAlpha 0 at alphaProgress 0.5
        // gives 0.5.
        view.setAlpha(1f + (finalAlpha - 1f) * alphaProgress);
    }
}
