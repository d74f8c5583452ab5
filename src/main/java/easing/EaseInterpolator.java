/*
 * Adapts an Ease constant to Android's Interpolator, so each getInterpolation call returns
 * EaseFunctions.ease for the elapsed fraction.
 */
package easing;

import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public class EaseInterpolator implements Interpolator {
    public final Ease ease;

    public EaseInterpolator(@NonNull Ease ease) {
        this.ease = ease;
    }

    public Ease getEase() {
        return ease;
    }

    @Override
    public float getInterpolation(float elapsedTimeRate) {
        return EaseFunctions.ease(ease, elapsedTimeRate);
    }
}
