// Stand-in for the NetEase IM SDK login service: in-process, accepts any account and reports a connection's progress, ending in LOGINED.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

public class AuthService {
    /** Code the SDK gives for a wrong account or token. */
    private static final int CODE_BAD_ACCOUNT = 302;
    /** How long a login's data sync takes, on the device's clock, before the login is LOGINED. */
    private static final long SYNC_MILLIS = 1000;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return NimLocal.failure(CODE_BAD_ACCOUNT);
        }
        NimLocal.account = info.getAccount();
        // as a connection does: after the call returns it connects, logs in and syncs, then is logged in
        List<Observer<StatusCode>> status = NIMClient.getService(AuthServiceObserver.class).onlineStatus;
        for (StatusCode step : new StatusCode[]{StatusCode.CONNECTING, StatusCode.LOGINING, StatusCode.SYNCING}) {
            NimLocal.notify(status, step);
        }
        NimLocal.notify(status, StatusCode.LOGINED, SYNC_MILLIS);
        return NimLocal.success(info);
    }
}
