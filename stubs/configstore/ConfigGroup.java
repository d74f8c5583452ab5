// Stand-in for the remote config store SDK behind app/config (no remote source in this build).
package configstore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote config store SDK: a named group of config items.
 */
public class ConfigGroup {
    private final Map<String, ConfigItem> items = new HashMap<>();

    public ConfigItem getItem(String key) {
        return items.get(key);
    }
}
