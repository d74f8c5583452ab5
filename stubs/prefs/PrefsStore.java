// Stand-in for a device-id SDK internal: named SharedPreferences access.
package prefs;

import android.content.Context;

public class PrefsStore {
    public static String getString(Context context, String prefsName, String key, String def) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
