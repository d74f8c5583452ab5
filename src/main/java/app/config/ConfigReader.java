/*
 * Typed reads and one write for a single configuration item, found by group name and item key
 * through lookupItem. When the group or item is missing, each method falls back: empty string for
 * text, null for the property map, 0L for getLong, and fixed integers for getInt and getCount.
 * isVisible falls back to false, isEnabled and isActive to true, and setLong does nothing.
 */
package app.config;

import java.util.Map;

import configstore.ConfigCenter;
import configstore.ConfigGroup;
import configstore.ConfigItem;

/**
 * 配置项读取器
 */
public abstract class ConfigReader {

    public static int getInt(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        // A missing item returns 10, not 0; a caller cannot tell this apart from a stored 10.
        return item != null ? item.getInt() : 10;
    }

    public static String getString(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getString() : "";
    }

    public static void setLong(String groupName, String itemKey, long value) {
        ConfigItem item = lookupItem(groupName, itemKey);
        // Ignored when the item is missing, so a later getLong for the same key still returns 0L.
        if (item != null) item.setLong(value);
    }

    public static String getName(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getName() : "";
    }

    public static String getValue(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getValue() : "";
    }

    public static String getPath(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getPath() : "";
    }

    public static String getAddress(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getAddress() : "";
    }

    public static String getLabel(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getLabel() : "";
    }

    public static int getCount(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getCount() : 7;
    }

    public static boolean isEnabled(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        // Defaults to true on a missing item, the opposite of isVisible: an unknown key counts as
        // enabled.
        return item == null || item.isEnabled();
    }

    public static boolean isVisible(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null && item.isVisible();
    }

    public static boolean isActive(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item == null || item.isActive();
    }

    public static String getDescription(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getDescription() : "";
    }

    public static Map<String, String> getProperties(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        // Unlike the string getters, a missing item gives null here, so callers must check before
        // iterating.
        return item != null ? item.getProperties() : null;
    }

    public static long getLong(String groupName, String itemKey) {
        ConfigItem item = lookupItem(groupName, itemKey);
        return item != null ? item.getLong() : 0L;
    }

    /**
     * A missing group gives null before the key is checked. Keys other than "alltype" go to
     * getItem unchanged, so an item actually stored under "alltype" can never be reached through
     * this method.
     */
    public static ConfigItem lookupItem(String groupName, String itemKey) {
        ConfigCenter configCenter = ConfigCenter.getInstance();
        ConfigGroup group = configCenter.getGroup(groupName);
        if (group != null) {
            // "alltype" 先取 "oper"，没有时取 "maint"
            if ("alltype".equals(itemKey)) {
                ConfigItem item = group.getItem("oper");
                return item != null ? item : group.getItem("maint");
            }
            return group.getItem(itemKey);
        }
        return null;
    }
}
