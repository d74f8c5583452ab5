/*
 * Decides where a launch goes, in this order. initViews shows the privacy dialog on first open and
 * waits for consent. On Android 13 and later it then requests notification permission; either
 * answer continues to checkLoginAndRoute. A stored account with an IM password leads to a
 * teen-mode check and then the teen-mode, profile-completion or main screen. Otherwise one-click
 * login opens its auth page only after code 1022 from both init and getPhoneInfo; the token is
 * used for server login and then IM login, and any other code falls back to LoginAc.
 */
package com.garsarex.chat.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_base.base_api.res_data.TeenAgerInfoBean;
import com.alritec.module_login.activity.LoginAc;
import com.alritec.module_login.activity.PerfectInfoAc;
import com.alritec.module_mine.activity.TeenAgersAc;
import com.alritec.module_network.api2.NetHelperObserver;
import com.alritec.module_network.bean.ApiResponse;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.MyApp;
import com.garsarex.chat.app.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;
import java.util.Map;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import toast.ToastUtils2;

import privacy.PrivacyDialog;

import app.service.ServiceLocator;

import app.chatroom.ChatRoomManager;

import app.chatroom2.EventTracker;
import app.chatroom2.UserSession;

import app.common.ConfigPrefs;
import app.common.RouterNavigator;
import app.common.UserIdCodec;

import app.user.UserCache;

import app.common2.AppConstants;

import network.ApiCallback;

import app.login.ui.LoginPresenter;

import session.LoginSession;

import app.channel.LogUtil;
import app.channel.RequestSigner;

import app.core.FirstOpenPrefs;

import app.network.ResponseCallback;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashAc extends BaseAc {

    /**
     * Returns true only when both the cached account and the IM password are non-empty. An account
     * alone still fires onAppStart tracking, so each call with a cached account records an app
     * start.
     */
    private boolean isLoggedIn() {
        String account = UserCache.getInstance().getAccount();
        String pwd     = UserCache.getInstance().getImPassword();
        if (!TextUtils.isEmpty(account)) {
            EventTracker.getInstance().onAppStart();
        }
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd);
    }


    /**
     * Starts one-click login early only for logged-out users, and ignores the init status.
     */
    private void prepareOneClickLogin() {
        if (isLoggedIn()) return;
        OneKeyLoginManager.getInstance().init(getApplicationContext(), AppConstants.CIPHER_IV,
                new InitListener() {
                    @Override
                    public void getInitStatus(int code, String msg) {
                    }
                });
    }

    /**
     * The raw account is converted by UserIdCodec before it becomes the IM account; the password
     * is passed unchanged, and the result goes to the caller's callback.
     */
    public void loginIm(String account, String password, RequestCallback<LoginInfo> callback) {
        LoginInfo loginInfo = new LoginInfo(UserIdCodec.toImAccount(account), password);
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * Sends an empty signed body and observes the result tied to this activity's lifecycle.
     */
    private void checkTeenModeThenNavigate(Intent intent) {
        Map<String, Object> map = new ArrayMap<>();
        ServiceLocator.getImageApi().getTeenagerInfo(RequestSigner.signJsonBody(map))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<TeenAgerInfoBean>>() {
                    @Override
                    public void onFail(String msg) {
                        // A failed teen-mode query shows the message but still routes, so a
                        // network error never blocks startup.
                        super.onFail(msg);
                        ToastUtils2.show(SplashAc.this, msg);
                        routeFromIntent(intent);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<TeenAgerInfoBean> response) {
                        // Stores the flag before branching and reads getData() without a null
                        // check.
                        UserSession.getInstance().setTeenAgersOpen(response.getData().isOpen());
                        if (response.getData().isOpen()){
                            // With teen mode on, the splash hands off to TeenAgersAc and skips
                            // routeFromIntent, so any deep-link data on the intent is not
                            // forwarded.
                            TeenAgersAc.start(SplashAc.this,true,true);
                            finish();
                        } else {
                            routeFromIntent(intent);
                        }

                    }
                }));
    }

    /**
     * Profile completion wins over a deep link. A deep link passes its path and full Uri to
     * MainActivity, and no data gives an empty path and null Uri. Every branch ends by finishing
     * the splash.
     */
    private void routeFromIntent(Intent intent) {
        if (ConfigPrefs.isNeedPerfectUserInfo()) {
            PerfectInfoAc.start(this);
        } else if (intent != null && intent.getData() != null) {
            MainActivity.start(this, intent.getData().getPath(), intent.getData());
        } else {
            MainActivity.start(this, "", null);
        }
        finish();
    }

    /**
     * Records the login source and shows loading. The signed token request runs on the io
     * scheduler, and its result is delivered on the main thread.
     */
    private void loginWithToken(String token) {
        EventTracker.getInstance().trackLogin("oneclick_cellphone");
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        map.put("token", token);
        ServiceLocator
                .getMessageApi()
                .oneClickLogin(RequestSigner.signJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetHelperObserver(new ApiCallback<ApiResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginBean> data) {
                        // Loading is hidden before the IM login starts, so that step runs without
                        // a spinner.
                        hideLoadingDialog();
                        handleLoginResponse(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // On error the user only sees a toast and stays on the auth page.
                        ToastUtils2.show(SplashAc.this, msg);
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * Grant and denial both continue to checkLoginAndRoute, so the permission answer never stops
     * startup.
     */
    public void requestNotificationPermission() {
        XXPermissions
                .with(this)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        LogUtil.noOpLog("权限>>>" + all);
                        checkLoginAndRoute();
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean quick) {
                        LogUtil.noOpLog("权限????" + quick);
                        checkLoginAndRoute();
                    }
                });
    }

    private void handleLoginResponse(ApiResponse<LoginBean> response) {
        // Logs into IM with the server's numeric user id as a string and the IM password it
        // returned.
        loginIm(String.valueOf(response.getData().getProfile().getUserId()), response.getData().getImPassword(), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The session is saved only after IM login succeeds, so a failed IM login leaves
                // nothing stored.
                LoginSession.getInstance().saveLogin(response.getData());
                // Both branches close the splash and the one-click auth page. The main-screen
                // branch does so only in its success callback and shows a toast on failure.
                if (!response.getData().isRegisterCompleted()) {
                    RouterNavigator.onLoginSuccess();
                    finish();
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                } else {
                    RouterNavigator.openMainWithCallback(getApplicationContext(), new RouterNavigator.SuccessCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.show(getBaseContext(), "登录失败");
                        }

                        @Override
                        public void onSuccess() {
                            finish();
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        }
                    });
                }
            }

            @Override
            public void onException(Throwable exception) {
                // IM exceptions and failure codes only show a toast, and the splash stays open.
                ToastUtils2.show(getBaseContext(), exception.getMessage());
            }

            @Override
            public void onFailed(int code) {
                ToastUtils2.show(getBaseContext(), "登录失败 ： code = " + code);
            }
        });
    }

    /**
     * The first-open flag decides whether consent is asked; later launches take the same version
     * check directly.
     */
    private void showPrivacyDialog() {
        if (FirstOpenPrefs.isFirstOpen()) {

            PrivacyDialog privacyWebDialog = new PrivacyDialog(SplashAc.this);
            privacyWebDialog.setListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onReject() {

                    // Rejecting the privacy terms closes the splash without initializing anything.
                    finish();
                }

                @Override
                public void onAgree() {
                    // 同意隐私协议后，开始申请权限
                    FirstOpenPrefs.setFirstOpen(false);
                    // SDK initialization happens only here after consent; on later launches this
                    // method does not call it.
                    AppSdkInitializer.getInstance().initSdks(BaseApplication.getInstance());
                    // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so routing
                    // starts at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        checkLoginAndRoute();
                    } else {
                        requestNotificationPermission();
                    }
                }
            }).show();
        } else {
            // 不是首次打开，直接走权限流程
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                checkLoginAndRoute();
            } else {
                requestNotificationPermission();
            }
        }
    }

    /**
     * Reads getIntent(); onNewIntent never calls setIntent, so this stays the launching intent.
     */
    private void checkLoginAndRoute() {
        if (isLoggedIn()) {
            checkTeenModeThenNavigate(getIntent());
        } else {
            OneKeyLoginManager.getInstance().init(getApplicationContext(), AppConstants.CIPHER_IV, new InitListener() {
                @Override
                public void getInitStatus(int code, String msg) {
                    LogUtil.noOpLog("splash页面一键登录态码：" + code + ">>>>" + msg);

                    // The first 1022 check gates the phone-info step, and the second gates the
                    // auth page. Any other code at either step goes to LoginAc and finishes.
                    if (code == 1022) {
                        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                            @Override
                            public void getPhoneInfoStatus(int code, String msg) {
                                LogUtil.noOpLog("一键登录状态码：" + code + ">>>>" + msg);

                                if (code == 1022) {
                                    // The presenter builds the auth page theme and serves as both
                                    // listeners for openLoginAuth. The token it returns, which may
                                    // be null, goes straight to loginWithToken.
                                    LoginPresenter loginPresenter = new LoginPresenter(new LoginPresenter.LoginCallback() {
                                        @Override
                                        public void onTokenReceived(@Nullable String token) {
                                            loginWithToken(token);
                                        }

                                    }, getBaseContext());
                                    // The theme is applied before openLoginAuth, which shows the
                                    // auth page built from it.
                                    OneKeyLoginManager.getInstance().setAuthThemeConfig(loginPresenter.createLoginView(getApplicationContext()));
                                    OneKeyLoginManager.getInstance().openLoginAuth(false, loginPresenter, loginPresenter);
                                } else {
                                    LoginAc.start(SplashAc.this, null);
                                    finish();
                                }
                            }
                        });
                    } else {
                        LoginAc.start(SplashAc.this, null);
                        finish();
                    }
                }
            });
        }
    }


    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Calls the no-argument base initViews, not this overload.
        super.initViews();
        // The launching flag stays true while the splash is alive and is cleared in onDestroy.
        ChatRoomManager.setMainTaskLaunching(true);
        MyApp.setAgreedToTerms(true);

        // Show privacy dialog and then request permissions, or directly navigate
        showPrivacyDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatRoomManager.setMainTaskLaunching(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the bundle after the base class has written to it, so a recreated splash restores
        // no saved state and runs the privacy and routing flow again.
        outState.clear();
    }
}
