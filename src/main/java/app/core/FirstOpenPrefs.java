package app.core;

import android.content.Context;

import appprovider.AppContext;

/**
 * Whether the app is opened for the first time (the privacy terms are not agreed yet).
 */
public final class FirstOpenPrefs {
    private static final String FILE_NAME = "first_open";
    private static final String KEY_FIRST_OPEN = "is_first_open";

    private FirstOpenPrefs() {
    }

    public static boolean isFirstOpen() {
        return AppContext.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST_OPEN, true);
    }

    public static void setFirstOpen(boolean firstOpen) {
        AppContext.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST_OPEN, firstOpen).apply();
    }
}
