package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.alritec.module_base.BaseApplication;

/**
 * Whether the app is opened for the first time, i.e. the privacy terms have not been agreed to yet.
 */
public final class FirstOpenPrefs {
    private static final String PREFS = "first_open";
    private static final String KEY = "is_first_open";

    private FirstOpenPrefs() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstOpen() {
        return prefs().getBoolean(KEY, true);
    }

    public static void setFirstOpen(boolean firstOpen) {
        prefs().edit().putBoolean(KEY, firstOpen).apply();
    }
}
