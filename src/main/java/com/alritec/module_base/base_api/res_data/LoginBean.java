/*
 * Holds the data returned by login: token data, the user profile, whether registration is
 * complete, a list of default nicknames and an IM password. The nested AccessTokenDataBean groups
 * the access token, refresh token and expiry, and can be parsed on its own from a JSON string.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

import com.google.gson.Gson;

public class LoginBean {

    private AccessTokenDataBean accessTokenData;
    private UserInfo profile;
    private boolean registerCompleted;
    private List<String> defaultNicknameList;
    private String imPassword;

    public AccessTokenDataBean getAccessTokenData() {
        return accessTokenData;
    }

    public void setAccessTokenData(AccessTokenDataBean accessTokenData) {
        this.accessTokenData = accessTokenData;
    }

    public UserInfo getProfile() {
        return profile;
    }

    public void setProfile(UserInfo profile) {
        this.profile = profile;
    }

    public boolean isRegisterCompleted() {
        return registerCompleted;
    }

    public void setRegisterCompleted(boolean registerCompleted) {
        this.registerCompleted = registerCompleted;
    }

    /**
     * Returns List<?> although the field is List<String>, so callers get no element type and must
     * cast each entry to String.
     */
    public List<?> getDefaultNicknameList() {
        return defaultNicknameList;
    }

    public void setDefaultNicknameList(List<String> defaultNicknameList) {
        this.defaultNicknameList = defaultNicknameList;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    /**
     * Static nested, so Gson and callers can create it without a LoginBean instance.
     */
    public static class AccessTokenDataBean {

        private String accessToken;
        private String refreshToken;
        /**
         * The expiry is kept as a String, so callers parse it themselves.
         */
        private String expiresTime;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public String getExpiresTime() {
            return expiresTime;
        }

        public void setExpiresTime(String expiresTime) {
            this.expiresTime = expiresTime;
        }

        /**
         * Builds a new Gson on each call; keys missing from the JSON leave their fields null.
         */
        public static AccessTokenDataBean objectFromData(String str) {

            return new Gson().fromJson(str, AccessTokenDataBean.class);
        }
    }
}
