/*
 * Maps a time fraction to an eased progress value for each Ease constant, with EaseInterpolator as
 * the caller. The ease switch picks a formula for each constant: sine, circular and exponential
 * curves are computed inline, while power, back, bounce and elastic curves go to the public
 * helpers. In-out variants double the input, apply the in-curve to the first half and a mirrored
 * out-curve to the second, then halve and offset the result so the halves meet at 0.5. A constant
 * without a case falls through and gets the input back unchanged, and no method keeps any state.
 */
package easing;

import androidx.annotation.NonNull;

public class EaseFunctions {
    /**
     * Input is expected in 0..1, but back and elastic curves leave that range between the ends,
     * dipping below 0 or overshooting above 1.
     */
    public static float ease(@NonNull Ease ease, float elapsedTimeRate) {
        switch (ease) {
            case QUAD_IN:
                return powerIn(elapsedTimeRate, 2.0);
            case QUAD_OUT:
                return powerOut(elapsedTimeRate, 2.0);
            case QUAD_IN_OUT:
                return easeInOutPower(elapsedTimeRate, 2.0);
            case CUBIC_IN:
                return powerIn(elapsedTimeRate, 3.0);
            case CUBIC_OUT:
                return powerOut(elapsedTimeRate, 3.0);
            case CUBIC_IN_OUT:
                return easeInOutPower(elapsedTimeRate, 3.0);
            case QUART_IN:
                return powerIn(elapsedTimeRate, 4.0);
            case QUART_OUT:
                return powerOut(elapsedTimeRate, 4.0);
            case QUART_IN_OUT:
                return easeInOutPower(elapsedTimeRate, 4.0);
            case QUINT_IN:
                return powerIn(elapsedTimeRate, 5.0);
            case QUINT_OUT:
                return powerOut(elapsedTimeRate, 5.0);
            case QUINT_IN_OUT:
                return easeInOutPower(elapsedTimeRate, 5.0);
            case SINE_IN:
                return (float) (1.0 - Math.cos(elapsedTimeRate * Math.PI / 2.0));
            case SINE_OUT:
                return (float) Math.sin(elapsedTimeRate * Math.PI / 2.0);
            case SINE_IN_OUT:
                return (float) (-0.5 * (Math.cos(Math.PI * elapsedTimeRate) - 1.0));
            case BACK_IN: {
                // BACK_IN dips below zero before rising: at 0.5 it gives 0.25 * (2.7 * 0.5 - 1.7)
                // = -0.0875, and at 1 it gives exactly 1.
                final double s = 1.7;
                return (float) (elapsedTimeRate * elapsedTimeRate * ((s + 1) * elapsedTimeRate - s));
            }
            case BACK_OUT: {
                final double s = 1.7;
                // Shifting to t - 1 mirrors BACK_IN, so the curve overshoots above 1 near the end,
                // for example 1.0875 at 0.5, and lands on exactly 1 at t = 1.
                elapsedTimeRate = (elapsedTimeRate - 1);
                return (float) (elapsedTimeRate * elapsedTimeRate * ((s + 1) * elapsedTimeRate + s) + 1);
            }
            case BACK_IN_OUT:
                return backInOut(elapsedTimeRate, 1.7f);
            case CIRC_IN:
                // Quarter circle from 0 at t = 0 to 1 at t = 1, and any input outside -1..1 makes
                // the square root NaN.
                return (float) (-(Math.sqrt(1 - elapsedTimeRate * elapsedTimeRate) - 1));
            case CIRC_OUT:
                // Shifting by one turns the quarter circle so it climbs quickly at first: at 0.5
                // it gives sqrt(1 - 0.25), about 0.866.
                elapsedTimeRate = elapsedTimeRate - 1.0f;
                return (float) (Math.sqrt(1 - elapsedTimeRate * elapsedTimeRate));
            case CIRC_IN_OUT:
                // The first half is CIRC_IN scaled into 0..0.5, and the second is the shifted
                // out-curve scaled into 0.5..1.
                elapsedTimeRate = elapsedTimeRate * 2;
                if ((elapsedTimeRate) < 1) {
                    return (float) (-0.5 * (Math.sqrt(1 - elapsedTimeRate * elapsedTimeRate) - 1));
                }
                elapsedTimeRate = elapsedTimeRate - 2;
                return (float) (0.5 * (Math.sqrt(1 - elapsedTimeRate * elapsedTimeRate) + 1));
            case BOUNCE_IN:
                return bounceIn(elapsedTimeRate);
            case BOUNCE_OUT:
                return bounceOut(elapsedTimeRate);
            case BOUNCE_IN_OUT:
                // Each half runs a full bounce on the doubled input, and the second is lifted by
                // 0.5 so both halves meet at 0.5.
                if (elapsedTimeRate < 0.5f) {
                    return 0.5f * (bounceIn(elapsedTimeRate * 2));
                } else {
                    return (0.5f * (bounceOut(elapsedTimeRate * 2 - 1)) + 0.5f);
                }
            case ELASTIC_IN:
                return elasticIn(elapsedTimeRate, 1.0, 0.3);
            case ELASTIC_OUT:
                return elasticOut(elapsedTimeRate, 1.0, 0.3);
            case ELASTIC_IN_OUT:
                // The in-out elastic uses a period of 0.45 instead of 0.3, which spreads its
                // oscillation over each half.
                return elasticInOut(elapsedTimeRate, 1.0, 0.45);
            case EASE_IN_EXPO:
                // At t = 0 this gives 2^-10, about 0.001, and not exactly zero, while t = 1 gives
                // exactly 1.
                return (float) (Math.pow(2, 10 * (elapsedTimeRate - 1)));
            case EASE_OUT_EXPO:
                // Mirror of the exponential in-curve: exactly 0 at t = 0 and 1 - 2^-10, about
                // 0.999, at t = 1.
                return (float) -Math.pow(2, -10 * elapsedTimeRate) + 1.0f;
            case EASE_IN_OUT_EXPO:
                elapsedTimeRate = elapsedTimeRate * 2;
                if ((elapsedTimeRate) < 1) {
                    return (float) (0.5 * Math.pow(2, 10 * (elapsedTimeRate - 1)));
                }
                return (float) (0.5 * (-Math.pow(2, -10 * (elapsedTimeRate - 1)) + 2));
        }
        // Reached only by constants with no case above, and it returns the input as linear timing.
        return elapsedTimeRate;
    }


    /**
     * Mirrors bounceOut in both time and value, so the bounces come at the start: bounceIn(t) = 1
     * - bounceOut(1 - t).
     */
    public static float bounceIn(float elapsedTimeRate) {
        return 1.0f - bounceOut(1.0f - elapsedTimeRate);
    }

    /**
     * With amplitude 1, s shifts the phase so the sine equals -1 where the doubled input is 1, so
     * both halves give 0.5 there; asin(1 / amplitude) is NaN for amplitudes below 1.
     */
    public static float elasticInOut(float elapsedTimeRate, double amplitude, double period) {
        double fromOne = 1.0f;
        double s = period / (2 * Math.PI) * Math.asin(1.0 / amplitude);
        elapsedTimeRate = elapsedTimeRate * 2;
        if ((elapsedTimeRate) < 1) {
            elapsedTimeRate = elapsedTimeRate - 1;
            return (float) (-0.5 * (amplitude * Math.pow(2, 10 * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * (2 * Math.PI) / period)));
        }
        elapsedTimeRate = elapsedTimeRate - 1;
        return (float) (amplitude * Math.pow(2, -10 * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * (2 * Math.PI) / period) * 0.5 + fromOne);
    }

    public static float elasticIn(float elapsedTimeRate, double amplitude, double period) {
        double s = period / (2 * Math.PI) * Math.asin(1.0f / amplitude);
        // The ends return unchanged so 0 and 1 are exact, because at 0 the formula would leave a
        // small residue scaled by 2^-10.
        if (elapsedTimeRate == 0 || elapsedTimeRate == 1) return elapsedTimeRate;
        elapsedTimeRate -= 1;
        return (float) -(amplitude * Math.pow(2, 10 * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * (2 * Math.PI) / period));
    }

    public static float elasticOut(float elapsedTimeRate, double amplitude, double period) {
        double s = period / (2 * Math.PI) * Math.asin(1.0f / amplitude);
        if (elapsedTimeRate == 0 || elapsedTimeRate == 1) {
            return elapsedTimeRate;
        }
        return (float) (amplitude * Math.pow(2, -10 * elapsedTimeRate) * Math.sin((elapsedTimeRate - s) * (2 * Math.PI) / period) + 1.0);
    }

    public static float powerIn(float elapsedTimeRate, double pow) {
        return (float) Math.pow(elapsedTimeRate, pow);
    }

    public static float powerOut(float elapsedTimeRate, double pow) {
        // Mirror of powerIn about the centre: at 0.5 with power 4 it gives 1 - 0.5^4 = 0.9375.
        return (float) (1.0 - Math.pow(1.0f - elapsedTimeRate, pow));
    }

    public static float easeInOutPower(float elapsedTimeRate, double pow) {
        elapsedTimeRate = elapsedTimeRate * 2;
        if ((elapsedTimeRate) < 1) {
            return (float) (0.5 * Math.pow(elapsedTimeRate, pow));
        }
        // The second half mirrors the first about (0.5, 0.5): at t = 0.75 with power 2, the
        // doubled input 1.5 gives 1 - 0.5^2 * 0.5 = 0.875.
        return (float) (1.0 - Math.abs(Math.pow(2.0f - elapsedTimeRate, pow)) * 0.5);
    }

    public static float backInOut(float elapsedTimeRate, float s) {
        // The overshoot constant is scaled by 1.525 before use, so 1.7 becomes about 2.59.
        s = (float) (s * 1.525);
        elapsedTimeRate = elapsedTimeRate * 2;
        if ((elapsedTimeRate) < 1) {
            return (float) (0.5 * (elapsedTimeRate * elapsedTimeRate * (((s + 1) * elapsedTimeRate) - s)));
        }
        // Shifting by 2 makes the second half overshoot above 1 and then settle on exactly 1 at t
        // = 1, where it gives 0.5 * (0 + 2).
        elapsedTimeRate = elapsedTimeRate - 2;
        return (float) (0.5 * (elapsedTimeRate * elapsedTimeRate * (((s + 1) * elapsedTimeRate) + s) + 2));
    }

    /**
     * Builds four parabolic arcs split at 1/2.75, 2/2.75 and 2.5/2.75. Because 7.5625 is 2.75
     * squared, the first arc reaches 1 at 1/2.75, and each later arc dips to 0.75, 15/16 and then
     * 63/64 at its centre before returning to 1 at its edges.
     */
    public static float bounceOut(float elapsedTimeRate) {
        final double n = 7.5625;
        final double p = 2.75;
        if (elapsedTimeRate < (1 / p)) {
            return (float) (n * elapsedTimeRate * elapsedTimeRate);
        } else if (elapsedTimeRate < (2 / p)) {
            // The compound assignment runs before the second read of elapsedTimeRate, so this
            // squares the offset from the arc's centre.
            return (float) (n * (elapsedTimeRate -= (1.5f / p)) * elapsedTimeRate + 0.75);
        } else if (elapsedTimeRate < (2.5 / p)) {
            return (float) (n * (elapsedTimeRate -= (2.25f / p)) * elapsedTimeRate + (15.0f / 16));
        } else {
            return (float) (n * (elapsedTimeRate -= (2.625f / p)) * elapsedTimeRate + (63.0f / 64));
        }
    }
}
