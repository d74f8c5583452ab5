/*
 * Shapes animation time into a single pulse. The value rises from 0 to 1 over the first third of
 * the input and falls back to 0 over the remaining two thirds. Each phase is a half sine wave
 * lifted into 0..1, and the fall is squared so it stays below the plain sine. Inputs below 0, or
 * at 1 and above, return 0.
 */
package interpolate;

import android.animation.TimeInterpolator;

public class PulseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        double result;
        input *= 6;
        float start = 0;
        if (input >= start) {
            float total = 6;
            if (input < (1 - 0.6666666f) * total) {
                float pi = 3.1416f;
                float arg = total * 0.33333334f;
                // With arg equal to 2, the sine argument runs from -π/2 at input 0 to π/2 at input
                // 2, so result climbs from 0 to 1.
                float temp = pi / arg * (input - arg / 2 - start);
                result = 0.5 + 0.5 * Math.sin(temp);
                return (float) result;
            }
        }
        float total = 6;
        if (input >= (1 - 0.6666666f) * total && input < 6) {
            float pi = 3.1416f;
            float arg = 0.6666666f * total;
            // 2.6666667 * 6 / 2 is about 8, so the argument is -1.5π (sine 1) at input 2 and -π/2
            // (sine -1) at input 6, which takes result from 1 down to 0.
            float temp = pi / arg * (input - 2.6666667f * total / 2 - start);
            result = 0.5 + 0.5 * Math.sin(temp);
            return (float) Math.pow(result, 2);
        }
        return 0.0f;
    }
}
