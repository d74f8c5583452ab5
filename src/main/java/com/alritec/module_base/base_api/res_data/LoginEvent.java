package com.alritec.module_base.base_api.res_data;

/**
 * Bus event of a login state change: false when the backend ended the session.
 */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean getLoginStatus() {
        return login;
    }
}
