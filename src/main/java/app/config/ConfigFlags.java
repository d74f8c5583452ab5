/*
 * Answers yes/no and text questions about one configuration item, addressed by group name and item
 * key. Most methods go through findOption, which walks ConfigCenter to the group, then the item,
 * then the item's option. Any missing link becomes false or an empty string. isNotifying and
 * isSilent stop at the item and read its own flags instead of the option's.
 */
package app.config;

import configstore.ConfigCenter;
import configstore.ConfigGroup;
import configstore.ConfigItem;
import configstore.ConfigOption;

/**
 * 配置标志控制器
 */
public abstract class ConfigFlags {

    public static boolean isAllowed(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null && option.isAllowed();
    }

    public static String getTitle(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        // A missing option yields an empty string rather than null.
        return option != null ? option.getTitle() : "";
    }

    public static String getSummary(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null ? option.getSummary() : "";
    }

    public static String getHint(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null ? option.getHint() : "";
    }

    public static String getDetail(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null ? option.getDetail() : "";
    }

    /**
     * Asks the item itself rather than its option; a missing group or item gives false.
     */
    public static boolean isNotifying(String groupName, String itemKey) {
        ConfigCenter configCenter = ConfigCenter.getInstance();
        ConfigGroup group = configCenter.getGroup(groupName);
        if (group != null) {
            ConfigItem item = group.getItem(itemKey);
            return item != null && item.isNotifying();
        }
        return false;
    }

    public static boolean isSilent(String groupName, String itemKey) {
        ConfigCenter configCenter = ConfigCenter.getInstance();
        ConfigGroup group = configCenter.getGroup(groupName);
        if (group != null) {
            ConfigItem item = group.getItem(itemKey);
            return item != null && item.isSilent();
        }
        return false;
    }

    /**
     * Like the other flag checks, absence at any level counts as false.
     */
    public static boolean isDismissable(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null && option.isDismissable();
    }

    public static boolean isSticky(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null && option.isSticky();
    }

    public static boolean isPinned(String groupName, String itemKey) {
        ConfigOption option = findOption(groupName, itemKey);
        return option != null && option.isPinned();
    }

    /**
     * Returns null when the group or item is absent, or when the item's getOption gives null. The
     * key is looked up verbatim, so the "alltype" fallback in ConfigReader.lookupItem does not
     * apply here.
     */
    public static ConfigOption findOption(String groupName, String itemKey) {
        ConfigCenter configCenter = ConfigCenter.getInstance();
        ConfigGroup group = configCenter.getGroup(groupName);
        if (group != null) {
            ConfigItem item = group.getItem(itemKey);
            return item != null ? item.getOption() : null;
        }
        return null;
    }
}
