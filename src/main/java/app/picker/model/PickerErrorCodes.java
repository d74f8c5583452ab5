/*
 * Holds four picker error codes as static ints, from -5 down to -8.
 */
package app.picker.model;

public class PickerErrorCodes {
    public static int ERROR_CODE_1 = -5;
    public static int ERROR_CODE_2 = -6;
    public static int ERROR_CODE_3 = -7;
    public static int ERROR_CODE_4 = -8;
}
