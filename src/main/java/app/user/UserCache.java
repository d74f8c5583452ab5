package app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alritec.module_base.base_api.res_data.ConfigBean;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.google.gson.Gson;

import java.util.Locale;

import appprovider.AppContext;

/**
 * The signed-in user: account id and IM password (kept across starts), profile, common config and
 * the chosen app language.
 */
public class UserCache {
    private static final String PREFS = "user_cache";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_IM_PASSWORD = "im_password";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_COMMON_CONFIG = "common_config";
    private static final String KEY_LANGUAGE = "language";

    private static final UserCache INSTANCE = new UserCache();

    private final Gson gson = new Gson();
    private UserInfo userInfo;
    private ConfigBean commonConfig;

    public static UserCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The server user id of the signed-in user, "" when nobody is signed in. */
    public String getAccount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    public String getImPassword() {
        return prefs().getString(KEY_IM_PASSWORD, "");
    }

    /** Stores the account id and IM password of a login; an empty account signs the user out. */
    public void setLogin(String account, String imPassword) {
        prefs().edit().putString(KEY_ACCOUNT, account == null ? "" : account)
                .putString(KEY_IM_PASSWORD, imPassword == null ? "" : imPassword).apply();
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = prefs().getString(KEY_USER_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                userInfo = gson.fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        prefs().edit().putString(KEY_USER_INFO, userInfo == null ? null : gson.toJson(userInfo)).apply();
    }

    /** The last common config from the server (kept across starts), else the built-in defaults. */
    public ConfigBean getCommonConfig() {
        if (commonConfig == null) {
            String json = prefs().getString(KEY_COMMON_CONFIG, null);
            commonConfig = TextUtils.isEmpty(json) ? new ConfigBean() : gson.fromJson(json, ConfigBean.class);
        }
        return commonConfig;
    }

    public void setCommonConfig(ConfigBean commonConfig) {
        this.commonConfig = commonConfig;
        prefs().edit().putString(KEY_COMMON_CONFIG, commonConfig == null ? null : gson.toJson(commonConfig)).apply();
    }

    /** The language chosen in the app, or null when the device language is used. */
    public Locale getLanguage() {
        String tag = prefs().getString(KEY_LANGUAGE, null);
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }

    public void setLanguage(Locale locale) {
        prefs().edit().putString(KEY_LANGUAGE, locale == null ? null : locale.toLanguageTag()).apply();
    }
}
