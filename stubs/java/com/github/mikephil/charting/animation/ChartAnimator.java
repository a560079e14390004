/*
 * Stand-in for com.github.mikephil.charting.animation.ChartAnimator of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). Only the phase values.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    /**
     * @param listener called on each animation frame (the chart invalidates itself)
     */
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    /**
     * Runs phase X from 0 to 1 in the given time; a time of 0 or less sets it to 1 at once.
     */
    public void animateX(int durationMillis) {
        if (animatorX != null)
            animatorX.cancel();
        animatorX = null;
        phaseX = 1f;
        if (durationMillis <= 0)
            return;
        animatorX = animate(durationMillis, true);
    }

    /**
     * Runs phase Y from 0 to 1 in the given time; a time of 0 or less sets it to 1 at once.
     */
    public void animateY(int durationMillis) {
        if (animatorY != null)
            animatorY.cancel();
        animatorY = null;
        phaseY = 1f;
        if (durationMillis <= 0)
            return;
        animatorY = animate(durationMillis, false);
    }

    private ValueAnimator animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x)
                    phaseX = (Float) animation.getAnimatedValue();
                else
                    phaseY = (Float) animation.getAnimatedValue();
                if (listener != null)
                    listener.onAnimationUpdate(animation);
            }
        });
        if (x)
            phaseX = 0f;
        else
            phaseY = 0f;
        animator.start();
        return animator;
    }
}
