/*
 * Animates a float from 1.0 up to a peak with a quartic ease-out curve after a start delay, so
 * callers can read the animated value through the ValueAnimator API once startAnimation runs.
 */
package animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import easing.Ease;
import easing.EaseInterpolator;

public class PulseAnimator extends ValueAnimator {
    public Canvas canvas;
    public float maxValue = 1.5f;
    public long duration = 1500L;

    public PulseAnimator(){
        setFloatValues(1.0f, maxValue);
        setDuration(duration);
        setStartDelay(200L);
        setInterpolator(new EaseInterpolator(Ease.QUART_OUT));
    }

    /**
     * The arguments go straight to the animator, so the maxValue and duration fields keep their
     * defaults of 1.5 and 1500 ms.
     */
    public PulseAnimator(long duration, float max_value, long startDelay){
        setFloatValues(1.0f, max_value);
        setDuration(duration);
        setStartDelay(startDelay);
        setInterpolator(new EaseInterpolator(Ease.QUART_OUT));
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void startAnimation(){
        this.start();
    }
}
