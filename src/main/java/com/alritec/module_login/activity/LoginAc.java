/*
 * Login screen offering SMS code, one-click phone, WeChat and QQ login, then signing the user into
 * IM and moving on. SMS, WeChat and QQ taps first pass through checkAgreementChecked, which either
 * runs the action at once or resumes it from the agreement dialog. Each social or one-click path
 * posts a signed body to a server login endpoint and funnels the result into handleLoginResponse.
 * That method logs into IM with the returned password, saves the session only after IM succeeds,
 * and then routes by registration state. LiveDataBus observers registered in initViews react to
 * forced logout, device init and login-finished events for as long as this activity lives.
 */
package com.alritec.module_login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_login.R;
import com.alritec.module_network.api2.NetHelperObserver;
import com.alritec.module_network.bean.ApiResponse;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import app.storage.AppInfo;

import dialog.AgreementDialog;
import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.chatroom2.ActivityStack;
import app.chatroom2.EventTracker;
import app.chatroom2.LiveDataBus;

import app.common.ScreenUtils;
import app.common.RouterNavigator;
import app.common.UserIdCodec;

import app.common2.AppConstants;

import network.ApiCallback;

import app.login.ui.LoginPresenter;

import app.channel.ChannelHelper;
import app.channel.RequestSigner;

import session.LoginSession;

import app.network.ResponseCallback;

import io.reactivex.schedulers.Schedulers;

import toast.ToastUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

/**
 * Registered under this router path so other modules can open the screen without referencing the
 * class.
 */
@Route(path = "/module_login/Login")
public class LoginAc extends BaseAc {
    /**
     * Values passed to checkAgreementChecked so the dialog knows which action to resume. Only SMS,
     * QQ and WECHAT have a branch there; TYPE_PHONE just ticks the box.
     */
    public static int TYPE_SMS = 1;
    public static int TYPE_QQ = 2;
    public static int TYPE_WECHAT = 3;
    public static int TYPE_PHONE = 4;
    /**
     * Set to true by every call to checkAgreementChecked, whether or not the box was already
     * ticked. This class never sets it back to false.
     */
    public boolean agreementTriggered;

    @BindView(R.id.etAccount)
    public EditText etAccount;
    /**
     * The agreement gate reads this box. The dialog's agree button ticks it, so later taps pass
     * straight through.
     */
    @BindView(R.id.selectLoginAgreement)
    public CheckBox selectLoginAgreement;

    @Override
    public int getLayoutId() {
        return R.layout.ac_login;
    }

    /**
     * Asks the one-key SDK for phone info. Only state 1022 builds a LoginPresenter and opens the
     * SDK auth page; any other state leaves the SMS form as the way in.
     */
    public final void initData() {

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int state, String error) {

                switch (state) {
                    case 1022:
                        LoginPresenter presenter = new LoginPresenter(new LoginPresenter.LoginCallback() {
                            @Override
                            public void onTokenReceived(@Nullable String token) {
                                loginWithOneClick(token);
                            }
                        }, getBaseContext());
                        // The theme must be set before openLoginAuth so the auth page uses the
                        // view the presenter builds. The presenter's token callback feeds
                        // loginWithOneClick.
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(presenter.createLoginView(getApplicationContext()));
                        // The same presenter instance is handed over as both listener arguments.
                        OneKeyLoginManager.getInstance().openLoginAuth(false, presenter, presenter);
                        break;
                }
            }
        });
    }

    /**
     * Static and taking a View so it can be wired directly as a method reference click listener in
     * initViews.
     */
    public static void showUserAgreement(View view) {
        RouterNavigator.openWebWithTitle(AppConstants.USER_AGREEMENT_URL, "用户协议");
    }

    public static void showPrivacyAgreement(View view) {
        RouterNavigator.openWebWithTitle(AppConstants.PRIVACY_URL, "隐私协议");
    }

    /**
     * 检查协议是否已勾选
     *
     * @param type ：需要触发的类型
     * @return true 已勾选
     */
    public final boolean checkAgreementChecked(int type) {
        // When the box is unchecked this returns false right away, and the action runs later from
        // onAgree. Callers must therefore return on false rather than also running the action.
        // Example: onSmsClick with the box unticked gets false, the dialog shows, and agreeing
        // ticks the box and calls requestSmsCode from the callback.
        agreementTriggered = true;
        if (selectLoginAgreement.isChecked()) {
            return true;
        }
        new AgreementDialog(LoginAc.this)
                .setAgreeCallback(new AgreementDialog.Callback() {
                    @Override
                    public void onAgree() {
                        // Ticked before resuming so that any tap after this one gets true
                        // immediately.
                        selectLoginAgreement.setChecked(true);

                        // Plain if checks on the type value, so a value matching none of them only
                        // ticks the box.
                        if (type == TYPE_SMS) {
                            requestSmsCode();
                        }
                        if (type == TYPE_QQ) {
                            startQqLogin();
                        }
                        if (type == TYPE_WECHAT) {
                            startWechatLogin();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
        return false;
    }

    /**
     * A 60-second countdown with one tick per 1000 ms. onDestroy cancels it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void initViews() {
        // The base setup runs first; ivLeft, mTvRight, tvTitle and ivLeft's siblings used below
        // are inherited from BaseAc.
        super.initViews();
        setNeedFloatingView(false);
        if (ivLeft != null) {
            ivLeft.setOnClickListener(this::onBackClick);
        }
        // The back arrow is hidden, but the hardware back key still reaches the exit dialog
        // through onBackPressed.
        ivLeft.setVisibility(View.GONE);
        if (mTvRight != null) {
            // The right title text becomes a "password login" entry, leading to the same screen as
            // ivPwdLogin.
            mTvRight.setText("密码登录");
            mTvRight.setTextColor(ColorUtils.getColor(R.color.black_9));
            mTvRight.setTextSize(16);
            mTvRight.setPadding(0,0, ScreenUtils.dp2px(9),0);

            mTvRight.setOnClickListener(this::onRightClick);
            tvTitle.setText("");
            mTvRight.setTypeface(null, Typeface.BOLD);
        }

        // 注册强制下线的通知
        LiveDataBus.get().with("LiveDataBus_Logout", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showOfflineDialog();
            }
        });


        // Any post on the device-init key triggers fetchDeviceInfo; the String payload is not
        // read.
        LiveDataBus.get().with("LiveDataBus_DEVICE_INIT", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        fetchDeviceInfo();
                    }
                });

        // 注册登录成功/失败的通知
        LiveDataBus.get().with("LiveDataBus_IS_LOGIN_SUCCESS", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean success) {
                        hideLoadingDialog();
                    }
                });

        // The SMS, WeChat and QQ handlers go through the agreement gate; the agreement links,
        // password login and clear button do not.
        mTvNext.setOnClickListener(this::onSmsClick);
        ivWxLogin.setOnClickListener(this::onWechatClick);
        ivQQLogin.setOnClickListener(this::onQqClick);
        tvYhxy.setOnClickListener(LoginAc::showUserAgreement);
        tvYsxy.setOnClickListener(LoginAc::showPrivacyAgreement);
        ivPwdLogin.setOnClickListener(this::onPwdLoginClick);
        mIvDelete.setOnClickListener(this::onClearClick);

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only when there is text. Next is enabled only at exactly 11
                // characters, so 10 keeps it disabled and 11 enables it; this check counts all
                // characters, while requestSmsCode trims.
                mIvDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                mTvNext.setEnabled(!TextUtils.isEmpty(s.toString()) && s.length() == 11);
            }
        });
    }

    @BindView(R.id.tvNext)
    public TextView mTvNext;

    @BindView(R.id.ivWxLogin)
    public ImageView ivWxLogin;

    @BindView(R.id.ivQQLogin)
    public ImageView ivQQLogin;

    @BindView(R.id.ivDelete)
    public ImageView mIvDelete;

    @BindView(R.id.ivPwdLogin)
    public ImageView ivPwdLogin;
    @BindView(R.id.tvYhxy)
    public TextView tvYhxy;

    @BindView(R.id.tvYsxy)
    public TextView tvYsxy;

    /**
     * Opens the password login screen, as onRightClick does.
     */
    private void onPwdLoginClick(View view) {
        PwdLoginAc.start(this);
    }

    private void onClearClick(View view) {
        etAccount.setText("");
    }

    /**
     * Back arrow handler, same outcome as the back key.
     */
    private void onBackClick(View v) {
        showExitDialog();
    }

    private void onRightClick(View v) {
        PwdLoginAc.start(this);
    }


    /**
     * Returns early when the gate shows the dialog; onAgree then calls startWechatLogin itself.
     */
    private void onWechatClick(View v) {
        if (!checkAgreementChecked(TYPE_WECHAT)) return;
        startWechatLogin();
    }

    private void onSmsClick(View v) {
        if (!checkAgreementChecked(TYPE_SMS)) return;
        requestSmsCode();
    }

    private void onQqClick(View v) {
        if (!checkAgreementChecked(TYPE_QQ)) return;
        startQqLogin();
    }


    // 下线通知对话框
    public final void showOfflineDialog() {
        // Neither back nor an outside tap closes this dialog, so the confirm button is the only
        // way out. The user stays on the login screen afterward.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("下线通知");
        dialog.setMessage("你的账号已退出登录");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", v -> dialog.dismiss());
        dialog.show();
    }

    // 退出确认对话框
    public final void showExitDialog() {
        // Confirming exits the whole app through ActivityStack; cancel only dismisses.
        CommonDialog dialog = new CommonDialog(LoginAc.this);
        dialog.setTitle("提示").setMessage("退出" + AppInfo.appName + "？")
                .setNegativeButton("取消", v -> dialog.dismiss())
                .setPositiveButton("退出", v -> {
                    logout2(v);
                })
                .show();
    }

    // 跳转活动
    public static void start(Context context, Intent bundle) {
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP reuses
        // an existing LoginAc and removes the activities above it. The extras of the passed Intent
        // are copied in, and a null one is skipped.
        Intent intent = new Intent();
        intent.setClass(context, LoginAc.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    private void logout2(View v) {
        ActivityStack.exitApp(LoginAc.this);
    }

    /**
     * Shows the loading dialog and records the "cellphone" login event.
     */
    public final void trackCellphoneLogin() {
        showLoadingDialog();
        EventTracker.getInstance().trackLogin("cellphone");
        etAccount.getText().toString();
    }

    /**
     * Sends the one-click token to the server. The request runs on the io scheduler and the result
     * comes back on the main thread before the UI is touched.
     */
    public final void loginWithOneClick(String token) {
        // 统计一键登录事件
        EventTracker.getInstance().trackLogin("oneclick_cellphone");
        showLoading();

        Map<String, Object> body = new ArrayMap<>();
        body.put("token", token);

        ServiceLocator.getMessageApi()
                .oneClickLogin(RequestSigner.signJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetHelperObserver(new ApiCallback<ApiResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginBean> loginRes) {
                        // The one-click session is finished before IM login starts; the loading
                        // dialog is hidden here, as in the QQ and WeChat paths.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        hideLoadingDialog();
                        handleLoginResponse(loginRes);
                    }

                    @Override
                    public void onError(String msg) {
                        // On error the SDK auth page is not finished, because finishAuthActivity
                        // runs only on success.
                        ToastUtils2.show(LoginAc.this, msg);
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * 登录 IM
     *
     * @param accid account id
     * @param token password
     * @param callback 登录的回调
     */
    public void loginIm(String accid, String token, RequestCallback<LoginInfo> callback) {

        // The server user id goes through UserIdCodec before building LoginInfo, and the token is
        // the IM password from the login response. The result arrives asynchronously through the
        // callback attached to the returned future.
        String userId = UserIdCodec.toImAccount(accid);
        LoginInfo info = new LoginInfo(userId, token);
        AbortableFuture<LoginInfo> request = NIMClient.getService(AuthService.class).login(info);
        request.setCallback(callback); //.setCallback()这只是提供了一个登录的回调接口，需要拿到这个接口的对象去实现callback的参数
    }


    /**
     * Posts an empty signed body for device info, observed with this activity's lifecycle. The
     * success payload is not used.
     */
    public final void fetchDeviceInfo() {
        ArrayMap<String, Object> mParams = new ArrayMap<>();
        ServiceLocator.getUserApi().getDeviceInfo(RequestSigner.signJsonBody(mParams))
                .observe(LoginAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {

                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // The back key shows the exit confirmation instead of finishing this screen.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's callbacks from firing after the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * QQ, WeChat and one-click results all arrive here. The numeric user id is turned into a
     * string for IM login. Nothing is saved unless IM login succeeds; a failure shows the code and
     * an exception shows its message.
     */
    public final void handleLoginResponse(ApiResponse<LoginBean> response) {
        loginIm(String.valueOf(response.getData().getProfile().getUserId()), response.getData().getImPassword(), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The session is saved before navigating, so the next screen can read it.
                LoginSession.getInstance().saveLogin(response.getData());

                // An incomplete registration goes to RouterNavigator.onLoginSuccess. A completed
                // one opens the main screen, and this activity finishes only if that call reports
                // success.
                if (!response.getData().isRegisterCompleted()) {
                    RouterNavigator.onLoginSuccess();
                } else {
                    RouterNavigator.openMainWithCallback(LoginAc.this, new RouterNavigator.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }
                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                ToastUtils2.show(LoginAc.this, "登录失败 ： code = " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils2.show(LoginAc.this, exception.getMessage());
            }
        });
    }




    /**
     * The event is tracked before the install check, so it is recorded even when WeChat is
     * missing. Clearing the previous authorization first makes getPlatformInfo authorize again
     * instead of reusing it.
     */
    public final void startWechatLogin() {
        EventTracker.getInstance().trackLogin("wechat");
        if (!ChannelHelper.isInstalled(this, "com.tencent.mm")) {
            ToastUtils2.show(this, "未安装微信");
            return;
        }
        UMShareAPI.get(this).deleteOauth(LoginAc.this, SHARE_MEDIA.WEIXIN, null);  // 清空微信授权

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A key missing from the map yields null, which is passed on into the request body
                // as it is.
                String openId = map.get("openid"); // 从授权信息中获取openId
                String accessToken = map.get("accessToken"); // 获取accessToken
                String unionId = map.get("unionid"); // 获取unionId

                loginWithWechat(accessToken, openId, unionId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils2.show(LoginAc.this, "微信授权失败：" + i);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils2.show(LoginAc.this, "微信授权取消");
            }
        });
    }

    /**
     * Unlike WeChat, there is no install check and no clearing of the earlier authorization before
     * asking for platform info.
     */
    public final void startQqLogin() {
        EventTracker.getInstance().trackLogin("qq");
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String openid = data.get("openid");
                String accessToken = data.get("accessToken");
                loginWithQq(accessToken, openid);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils2.show(LoginAc.this, "QQ授权失败：" + action);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils2.show(LoginAc.this, "QQ授权取消");
            }
        });
    }


    /**
     * Mirrors loginWithWechat without a unionId: a signed body goes to the QQ endpoint, the
     * request runs on io with the result on main, and loading is hidden before
     * handleLoginResponse.
     */
    public final void loginWithQq(String accessToken, String openId) {
        showLoading();

        Map<String, Object> body = new ArrayMap<>();
        body.put("accessToken", accessToken);
        body.put("openId", openId);

        ServiceLocator.getMessageApi()
                .qqLogin(RequestSigner.signJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetHelperObserver(new ApiCallback<ApiResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginBean> loginRes) {
                        hideLoadingDialog();
                        handleLoginResponse(loginRes);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils2.show(LoginAc.this, msg);
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * The body carries the three values from the WeChat authorization, keyed accessToken, openId
     * and unionId, for the WeChat login endpoint.
     */
    public final void loginWithWechat(String accessToken, String openId, String unionid) {
        showLoading();

        Map<String, Object> body = new ArrayMap<>();
        body.put("accessToken", accessToken);
        body.put("openId", openId);
        body.put("unionId", unionid);

        ServiceLocator.getMessageApi()
                .wechatLogin(RequestSigner.signJsonBody(body))
                .subscribeOn(Schedulers.io()) // 子线程请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetHelperObserver(new ApiCallback<ApiResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginBean> loginRes) {
                        hideLoadingDialog();
                        handleLoginResponse(loginRes);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils2.show(LoginAc.this, msg);
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * Records an enter-login-page event with one page_type parameter.
     */
    public final void trackLoginPage(String pageType) {
        Map<String, String> params = new HashMap<>();
        params.put("page_type", pageType);
        EventTracker.getInstance().trackEventWithParams("enter_login_page", params);
    }

    public final void requestSmsCode() {
        // The number is trimmed before the empty check, so a field holding only spaces counts as
        // empty and gets the prompt toast.
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(this, "请输入手机号");
            return;
        }
        showLoadingDialog();
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", phone);
        // Scene "1" is sent with the mobile number for the code request.
        body.put("scene", "1");
        ServiceLocator.getBagApi()
                .sendSmsCode(RequestSigner.signJsonBody(body))
                .observe(LoginAc.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                        ToastUtils2.show(LoginAc.this, "发送成功");
                        // The trimmed phone number is handed to the code-entry screen.
                        InputCodeAc.start(LoginAc.this, phone);
                    }

                    @Override
                    public void onFail(String err) {
                        super.onFail(err);
                        ToastUtils2.show(LoginAc.this, err);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after the request ends, so the loading dialog is hidden on success
                        // and on failure.
                        super.onFinish();
                        hideLoadingDialog();
                    }
                }));
    }
}
