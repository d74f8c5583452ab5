// Stand-in for a device-id SDK internal: holds its id cache.
package configcenter;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final IdCache idCache = new IdCache();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public IdCache getIdCache() {
        return idCache;
    }
}
