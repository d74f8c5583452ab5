// Stand-in for the China Unicom one-key login SDK: no carrier network here, so number pre-fetch always fails.
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class UiOauthManager {
    private static final UiOauthManager INSTANCE = new UiOauthManager();

    public static UiOauthManager getInstance(Context context) {
        return INSTANCE;
    }

    public void login(int timeoutSeconds, CallBack<Object> callBack) {
        callBack.onFailed(1, -1, "carrier network not available", "");
    }
}
