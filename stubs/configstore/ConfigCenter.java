// Stand-in for the remote config store SDK behind app/config (no remote source in this build).
package configstore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.channel.ChannelHelper;
import appprovider.AppContext;

/**
 * Stand-in for the remote config store behind app/config: in-process settings and config groups;
 * no remote source fills groups in this build.
 */
public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final Settings settings = new Settings();
    private final Map<String, ConfigGroup> groups = new HashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public synchronized Set<String> getKeys() {
        return groups.keySet();
    }

    public synchronized ConfigGroup getGroup(String name) {
        return groups.get(name);
    }

    /** Client settings shared by everything that reads the config store. */
    public static final class Settings {
        private String sessionId = "";
        private String alias = "";
        private String token = "";

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRegion() {
            return "";
        }

        public String getSecret() {
            return "";
        }

        public String getCountry() {
            return "";
        }

        public String getLocale() {
            return "";
        }

        public int getVersionCode() {
            return ChannelHelper.getVersionCode(getContext());
        }

        public int getRetryCount() {
            return 0;
        }

        public Context getContext() {
            return AppContext.getApplication();
        }
    }
}
