/*
 * Takes the phone number from its intent, waits for the code boxes to fill, and sends the code
 * with that number as a signed SMS login. The static login method is shared with PwdLoginAc, so
 * both logins go through the same two steps: the server login on an io thread with results on the
 * main thread, then an IM login with the credentials it returned. The session is saved only after
 * the IM login succeeds, and only then does navigation happen, along a branch chosen by the
 * registration flag in the login answer.
 */
package com.alritec.module_login.activity;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.TextView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_login.R;
import com.alritec.module_network.api2.NetHelperObserver;
import com.alritec.module_network.bean.ApiResponse;
import com.king.view.splitedittext.SplitEditText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ActivityStack;
import app.common.RouterNavigator;
import app.common.UserIdCodec;
import app.service.ServiceLocator;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.ApiCallback;
import session.LoginSession;
import toast.ToastUtils2;

/**
 * SMS code screen: shows the number the code went to and logs in once the code is complete.
 */
public class InputCodeAc extends BaseAc {
    /**
     * Key for the number passed by start; initViews reads it back, and it is null if the screen
     * was started without it.
     */
    private static final String EXTRA_PHONE = "phone";

    private String phone;
    private SplitEditText etCode;

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, InputCodeAc.class);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_input_code;
    }

    @Override
    public void initViews() {
        super.initViews();
        setNeedFloatingView(false);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        TextView tvPhone = findViewById(R.id.tvPhone);
        // The number is formatted into login_code_sent before any input.
        tvPhone.setText(getString(R.string.login_code_sent, phone));
        etCode = findViewById(R.id.etCode);
        etCode.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
            }

            @Override
            public void onTextInputCompleted(String text) {
                // Fires with the full code once every box is filled, so the request goes out
                // without a submit button; partial input does nothing.
                loginWithCode(text);
            }
        });
    }

    private void loginWithCode(String code) {
        Map<String, Object> body = new ArrayMap<>();
        body.put("mobile", phone);
        body.put("code", code);
        login(this, ServiceLocator.getMessageApi().smsLogin(RequestSigner.signJsonBody(body)));
    }

    /**
     * Runs a login request; on success logs in to IM, saves the login and goes on to the profile
     * or main screen as LoginAc does. A failure shows the error and leaves the user on the page.
     */
    static void login(BaseAc activity, Observable<ApiResponse<LoginBean>> request) {
        // The caller's activity owns the loading dialog; each server outcome hides it first, so
        // the IM step runs without it.
        activity.showLoadingDialog();
        // subscribeOn io keeps the network call off the main thread; observeOn mainThread lets the
        // callbacks touch views and the activity.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetHelperObserver<>(new ApiCallback<ApiResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginBean> response) {
                        activity.hideLoadingDialog();
                        // The data is passed on unchecked; the IM step reads the profile's user id
                        // and the IM password from it.
                        loginIm(activity, response.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        activity.hideLoadingDialog();
                        ToastUtils2.showError(activity, msg);
                    }
                }));
    }

    private static void loginIm(BaseAc activity, LoginBean login) {
        // The IM account is derived from the numeric user id by UserIdCodec, and the password is
        // the one in the server's answer, not what the user typed.
        LoginInfo info = new LoginInfo(UserIdCodec.toImAccount(String.valueOf(login.getProfile().getUserId())),
                login.getImPassword());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Saved before either navigation branch runs.
                LoginSession.getInstance().saveLogin(login);
                // An account whose registration is not complete leaves through
                // RouterNavigator.onLoginSuccess, and this branch finishes no activity; a complete
                // one opens the main screen.
                if (!login.isRegisterCompleted()) {
                    RouterNavigator.onLoginSuccess();
                } else {
                    RouterNavigator.openMainWithCallback(activity, new RouterNavigator.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Closes LoginAc and then this screen only once the main screen has
                            // opened; if that fails nothing is closed and the user stays here.
                            ActivityStack.finishActivityByClass(LoginAc.class);
                            activity.finish();
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                // Here the server login has succeeded but the session was not saved; only the
                // numeric IM code is shown.
                ToastUtils2.show(activity, "登录失败 ： code = " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils2.show(activity, exception.getMessage());
            }
        });
    }
}
