/*
 * Keeps two private SharedPreferences stores: the general config store, used by the typed getters
 * and put, and a separate search_history file that holds recent searches as one comma-joined
 * string. getInstance saves the application context and opens the config store into static fields,
 * and every other method reads those fields. Call getInstance before any other method. The shared
 * instance holds no state of its own, so whichever context was passed last is the one the history
 * methods use.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置咯
 */
public class PrefsHelper {
    public static SharedPreferences preferences;
    public static final String configName = "config";
    public static PrefsHelper instance = new PrefsHelper();
    public static Context appContext;

    /**
     * Replaces the saved context on every call but opens the config store only on the first call;
     * later calls reuse that handle.
     */
    public static PrefsHelper getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(configName, Context.MODE_PRIVATE);
        }
        return instance;
    }


    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 缓存搜索历史
     */
    public void addSearchHistory(String history) {
        // Each entry is stored with a comma after it, for example "a,b,", and a new entry goes on
        // the end.
        SharedPreferences sp = appContext.getSharedPreferences("search_history", Context.MODE_PRIVATE);

        //防重
        String h = sp.getString("history", "");
        StringBuilder sb = new StringBuilder(h).append(history + ",");
        // Nothing is written if the text is already stored as a whole entry.
        if (!("," + h).contains("," + history + ",")) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("history", sb.toString());
            // commit writes to disk before it returns, unlike the apply calls in put.
            edit.commit();
        }
    }

    /**
     * 获取记录历史，最多50条
     */
    public String[] getSearchHistory() {
        SharedPreferences sp = appContext.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // String.split drops the empty piece after the last comma. An empty store still gives a
        // one-element array that holds an empty string.
        String[] his = sp.getString("history", "").split(",");
        // New entries go on the end, so the cap keeps the oldest ones. With 60 stored, entries 0
        // to 49 are returned.
        if (his.length > 50) {
            String[] limited = new String[50];
            System.arraycopy(his, 0, limited, 0, 50);
            return limited;
        }
        return his;
    }

    /**
     * 清除历史记录
     */
    public void clearSearchHistory() {
        SharedPreferences sp = appContext.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // clear removes every key in the search_history file, not only history. The config store
        // is left as it is.
        edit.clear();
        edit.commit();
    }


    /**
     * Picks the putter from the runtime type, and apply writes in the background. A null value, or
     * any type not listed, stores nothing and raises no error.
     */
    public void put(String key, Object obj) {
        if (obj instanceof Integer) {
            preferences.edit().putInt(key, (Integer) obj).apply();
        } else if (obj instanceof String) {
            preferences.edit().putString(key, (String) obj).apply();
        } else if (obj instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) obj).apply();
        } else if (obj instanceof Float) {
            preferences.edit().putFloat(key, (Float) obj).apply();
        } else if (obj instanceof Long) {
            preferences.edit().putLong(key, (Long) obj).apply();
        }
    }


    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultObj) {
        // A null default is read as a String, so get(key, null) returns the stored string, or null
        // if there is none.
        if (defaultObj instanceof String || defaultObj == null) {
            return (T) preferences.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return (T) (Integer) preferences.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return (T) (Boolean) preferences.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return (T) (Float) preferences.getFloat(key, (Float) defaultObj);
        }
        // Any other default type, Long included, returns null without reading the store.
        return null;
    }

    public String getString3(String key, String def) {
        return preferences.getString(key, def);
    }
}
