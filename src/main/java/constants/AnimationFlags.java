/*
 * Groups named integer constants from -2 to 2, with zero, one and two each also repeated under an
 * alternate name.
 */
package constants;

public class AnimationFlags {
    public static final int TWO = 2;
    public static final int ONE = 1;
    public static final int ZERO_ALT = 0;
    public static final int ZERO_ALT_TWO = 0;
    public static final int NEGATIVE_TWO = -2;
    public static final int NEGATIVE_ONE = -1;
    public static final int ONE_ALT = 1;
    public static final int TWO_ALT = 2;

}
