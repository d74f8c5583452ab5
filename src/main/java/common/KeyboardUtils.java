/*
 * Hides the soft keyboard for an activity by handing it to the utilcode library's KeyboardUtils of
 * the same name.
 */
package common;

import android.app.Activity;

/**
 * Soft keyboard helper.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }
}
