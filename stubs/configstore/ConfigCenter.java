// Stand-in for the config SDK behind app/config: local settings only; no remote config is fetched here, so it holds no groups.
package configstore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final Settings settings = new Settings();
    private final Map<String, ConfigGroup> groups = new HashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public Set<String> getKeys() {
        return Collections.unmodifiableSet(groups.keySet());
    }

    /** The group of that name, or null. */
    public ConfigGroup getGroup(String name) {
        return groups.get(name);
    }
}
