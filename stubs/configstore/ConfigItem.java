// Stand-in for the config SDK behind app/config: one config item.
package configstore;

import java.util.Map;

public interface ConfigItem {
    int getInt();

    String getString();

    long getLong();

    void setLong(long value);

    String getName();

    String getValue();

    String getPath();

    String getAddress();

    String getLabel();

    int getCount();

    boolean isEnabled();

    boolean isVisible();

    boolean isActive();

    String getDescription();

    Map<String, String> getProperties();

    boolean isNotifying();

    boolean isSilent();

    ConfigOption getOption();
}
