package app.chatroom2;

import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.base_api.res_data.UserInfoExt;

import app.user.UserCache;

/**
 * Session state of the signed-in user: dress-up extras, the teen-mode switch, and the profile
 * from UserCache.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    private UserInfoExt userInfoExt = new UserInfoExt();
    private boolean teenAgersOpen;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** Head frame, levels, entry effect and other extras; empty until the server has sent them. */
    public UserInfoExt getUserInfoExt() {
        return userInfoExt;
    }

    public void setUserInfoExt(UserInfoExt userInfoExt) {
        this.userInfoExt = userInfoExt;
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
