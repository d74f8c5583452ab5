// Stand-in for the config SDK behind app/config: the client's own settings, kept in memory.
package configstore;

import android.content.Context;

public class Settings {
    private String sessionId;
    private String alias;
    private String token;
    private String region;
    private String secret;
    private String country;
    private String locale;
    private int versionCode;
    private int retryCount;
    private Context context;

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
        return region;
    }

    public String getSecret() {
        return secret;
    }

    public String getCountry() {
        return country;
    }

    public String getLocale() {
        return locale;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Context getContext() {
        return context;
    }
}
