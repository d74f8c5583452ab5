package session;

import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_base.base_api.res_data.UserInfo;

import app.common.ConfigPrefs;
import app.user.UserCache;

/**
 * Keeps a successful login: the account id, IM password and profile go to UserCache, and an
 * incomplete registration is remembered until the profile is completed.
 */
public class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public void saveLogin(LoginBean login) {
        if (login == null) {
            return;
        }
        UserInfo profile = login.getProfile();
        UserCache.getInstance().setLogin(profile == null ? "" : profile.getUserId(), login.getImPassword());
        UserCache.getInstance().setUserInfo(profile);
        ConfigPrefs.setNeedPerfectUserInfo(!login.isRegisterCompleted());
    }
}
