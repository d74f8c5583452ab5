// Stand-in for the NetEase IM SDK login service: in-process, accepts any account and reports LOGINED.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimLocal;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    /** Code the SDK gives for a wrong account or token. */
    private static final int CODE_BAD_ACCOUNT = 302;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return NimLocal.failure(CODE_BAD_ACCOUNT);
        }
        NimLocal.account = info.getAccount();
        NimLocal.notify(NIMClient.getService(AuthServiceObserver.class).onlineStatus, StatusCode.LOGINED);
        return NimLocal.success(info);
    }
}
