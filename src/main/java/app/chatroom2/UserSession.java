package app.chatroom2;

import com.alritec.module_base.base_api.res_data.UserInfo;

import app.user.UserCache;

/**
 * Session state of the signed-in user: the teen-mode switch, and the profile from UserCache.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    private boolean teenAgersOpen;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isTeenAgersOpen() {
        return teenAgersOpen;
    }

    public void setTeenAgersOpen(boolean teenAgersOpen) {
        this.teenAgersOpen = teenAgersOpen;
    }

    public UserInfo getUserInfo() {
        return UserCache.getInstance().getUserInfo();
    }
}
