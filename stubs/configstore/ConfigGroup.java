// Stand-in for the config SDK behind app/config: a named group of config items.
package configstore;

public interface ConfigGroup {
    ConfigItem getItem(String key);
}
