package app.prelogin;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that the carrier SDKs hand over after a pre-fetch (such as the masked number), kept for
 * this process only.
 */
public class SecurityPrefs {
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized String getString(String key, String def) {
        String value = VALUES.get(key);
        return value != null ? value : def;
    }

    public static synchronized void put(String key, String value) {
        VALUES.put(key, value);
    }
}
