/*
 * Static pass-through to the shared ConfigCenter settings. Each accessor fetches
 * ConfigCenter.getInstance().getSettings() anew on every call and reads or writes a single field
 * there. No state lives in this class, so a replaced settings object is seen on the next call.
 */
package app.config;

import android.content.Context;

import java.util.Set;

import configstore.ConfigCenter;

/**
 * 应用配置聚合访问
 */
public abstract class AppConfig {

    public static String getSessionId() {
        return ConfigCenter.getInstance().getSettings().getSessionId();
    }

    /**
     * Reads the key set from the center itself rather than from its settings object, and returns
     * it with no copy or wrapper made here.
     */
    public static Set<String> getKeys() {
        return ConfigCenter.getInstance().getKeys();
    }

    public static void setSessionId(String sessionId) {
        ConfigCenter.getInstance().getSettings().setSessionId(sessionId);
    }

    public static String getAlias() {
        return ConfigCenter.getInstance().getSettings().getAlias();
    }

    public static void setAlias(String alias) {
        ConfigCenter.getInstance().getSettings().setAlias(alias);
    }

    /**
     * Token has a setter only; this class offers no way to read it back.
     */
    public static void setToken(String token) {
        ConfigCenter.getInstance().getSettings().setToken(token);
    }

    public static String getRegion() {
        return ConfigCenter.getInstance().getSettings().getRegion();
    }

    public static String getSecret() {
        return ConfigCenter.getInstance().getSettings().getSecret();
    }

    public static String getCountry() {
        return ConfigCenter.getInstance().getSettings().getCountry();
    }

    public static String getLocale() {
        return ConfigCenter.getInstance().getSettings().getLocale();
    }

    public static int getVersionCode() {
        return ConfigCenter.getInstance().getSettings().getVersionCode();
    }

    public static int getRetryCount() {
        return ConfigCenter.getInstance().getSettings().getRetryCount();
    }

    public static Context getContext() {
        return ConfigCenter.getInstance().getSettings().getContext();
    }
}
