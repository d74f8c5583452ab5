// Stand-in for the NetEase IM SDK login-status observer service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    final List<Observer<StatusCode>> onlineStatus = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimLocal.register(onlineStatus, observer, register);
    }
}
