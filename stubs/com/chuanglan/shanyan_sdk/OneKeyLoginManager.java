// Stand-in for the ShanYan carrier one-key login SDK: no carrier network here, so every step reports "not available" (1023).
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** The SDK's failure code; 1022 would mean success. */
    private static final int CODE_FAILED = 1023;
    private static final String NOT_AVAILABLE = "{\"innerCode\":1023,\"innerDesc\":\"one-key login not available\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig authThemeConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        handler.post(() -> listener.getInitStatus(CODE_FAILED, NOT_AVAILABLE));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        handler.post(() -> listener.getPhoneInfoStatus(CODE_FAILED, NOT_AVAILABLE));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
    }

    /** No authorisation page can open without a pre-fetched number. */
    public void openLoginAuth(boolean fullScreen, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        handler.post(() -> openListener.getOpenLoginAuthStatus(CODE_FAILED, NOT_AVAILABLE));
    }

    public void finishAuthActivity() {
        authThemeConfig = null;
    }
}
