// Stand-in for the remote config store SDK behind app/config (no remote source in this build).
package configstore;

import java.util.Map;

/**
 * Stand-in for the remote config store SDK: one config entry: its texts, numbers, flags and display option.
 */
public class ConfigItem {
    private String name = "";
    private String value = "";
    private String path = "";
    private String address = "";
    private String label = "";
    private String description = "";
    private int count;
    private long longValue;
    private boolean notifying;
    private boolean silent;
    private boolean enabled = true;
    private boolean visible;
    private boolean active = true;
    private ConfigOption option;
    private Map<String, String> properties;

    public boolean isNotifying() {
        return notifying;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isActive() {
        return active;
    }

    public ConfigOption getOption() {
        return option;
    }

    /** The value as a number, 0 when it is not one. */
    public int getInt() {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong() {
        return longValue;
    }

    public void setLong(long value) {
        this.longValue = value;
    }

    public String getString() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }

    public String getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
