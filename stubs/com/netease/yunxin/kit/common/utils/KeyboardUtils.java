// Stand-in for NetEase XKit's KeyboardUtils (not served): whether the soft keyboard is showing.
package com.netease.yunxin.kit.common.utils;

import android.app.Activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class KeyboardUtils {
    public static boolean isKeyboardShow(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }
}
