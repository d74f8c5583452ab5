// Stand-in for the ShanYan carrier one-key login SDK: the number pre-fetch runs the app's app/prelogin over the carrier stand-ins, the authorisation page is a plain page, and a login token is exchanged for the number as ShanYan's server would.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.prelogin.PhonePreFetcher;
import util.PrefsUtil;

public class OneKeyLoginManager {
    /** The SDK's codes: 1022 init / pre-fetch done, 1023 failed, 1000 page opened / token issued, 1011 user cancelled. */
    private static final int CODE_OK = 1022;
    private static final int CODE_FAILED = 1023;
    private static final int CODE_AUTH = 1000;
    private static final int CODE_CANCEL = 1011;
    private static final String NOT_AVAILABLE = "{\"innerCode\":1023,\"innerDesc\":\"one-key login not available\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> tokens = new HashMap<>();
    private Context context;
    private int seq;
    ShanYanUIConfig authThemeConfig;
    private OneKeyLoginListener loginListener;
    private Activity authPage;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in cannot know the real app id: it accepts the one it is given. */
    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        handler.post(() -> listener.getInitStatus(CODE_OK, "{\"innerCode\":1022}"));
    }

    /** Pre-fetches the SIM's number through PhonePreFetcher; needs init first. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (context == null) {
            handler.post(() -> listener.getPhoneInfoStatus(CODE_FAILED, NOT_AVAILABLE));
            return;
        }
        PhonePreFetcher fetcher = PhonePreFetcher.getInstance();
        fetcher.init(context, new GenAuthnHelper(), 0);
        fetcher.setCallback(new PhonePreFetcher.Callback2() {
            @Override
            public void onSuccess2(int code, String resultMessage, String s, String old, String newPhone, int seq, long costTime, long startTime, long endTime, boolean cacheFlag, String noticeMessage) {
                handler.post(() -> listener.getPhoneInfoStatus(code, s));
            }

            @Override
            public void onFailed2(int code, String message, String s, int seq, String ex, String exCls, long costTime, long startTime, long endTime, boolean cacheFlag) {
                handler.post(() -> listener.getPhoneInfoStatus(code, s));
            }

            @Override
            public void onCancel() {
            }
        });
        fetcher.startPreFetch(++seq, null, SystemClock.uptimeMillis(), 0);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
    }

    /** Opens the authorisation page for a pre-fetched number that has not expired. */
    public void openLoginAuth(boolean fullScreen, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String number = context == null ? "" : PrefsUtil.getString(context, "number", "");
        if (number.isEmpty() || System.currentTimeMillis() > PrefsUtil.getLong(context, "timeend", 1L)) {
            handler.post(() -> openListener.getOpenLoginAuthStatus(CODE_FAILED, NOT_AVAILABLE));
            return;
        }
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, OneKeyAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        handler.post(() -> openListener.getOpenLoginAuthStatus(CODE_AUTH, "{\"innerCode\":1000}"));
    }

    void onAuthPageShown(Activity page) {
        authPage = page;
    }

    /** The page's login button: the carrier issues a token for the SIM's number. */
    void login() {
        String number = GenAuthnHelper.simNumber();
        if (number == null) {
            loginListener.getOneKeyLoginStatus(CODE_FAILED, NOT_AVAILABLE);
            return;
        }
        String token = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.put(token, number);
        }
        loginListener.getOneKeyLoginStatus(CODE_AUTH, "{\"token\":\"" + token + "\"}");
    }

    void cancel() {
        loginListener.getOneKeyLoginStatus(CODE_CANCEL, "{\"innerCode\":1011,\"innerDesc\":\"cancelled\"}");
    }

    public void finishAuthActivity() {
        if (authPage != null) {
            authPage.finish();
            authPage = null;
        }
        authThemeConfig = null;
    }

    /** ShanYan's server side: the number behind a login token, once; null for an unknown token. */
    public String mobileOf(String token) {
        synchronized (tokens) {
            return tokens.remove(token);
        }
    }
}
