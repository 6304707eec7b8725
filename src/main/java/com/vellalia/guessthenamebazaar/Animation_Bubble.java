/*
 * Computes 1 − e^(−t/amplitude)·cos(frequency·t): the result is 0 at t = 0, then a cosine wobble
 * around 1 whose size shrinks with time constant amplitude.
 */
package com.vellalia.guessthenamebazaar;

import android.view.animation.Interpolator;

/**
 * Bubble pop for the title, subtitle and tie-screen animations: a damped bounce that overshoots,
 * wobbles around 1 with the given frequency and dies away with the given amplitude.
 */
public class Animation_Bubble implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public Animation_Bubble(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Example: amplitude 0.2, frequency 30 and t = 1 give 1 − e^−5·cos 30 ≈ 1 − 0.0067·0.154 ≈
        // 0.999.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
