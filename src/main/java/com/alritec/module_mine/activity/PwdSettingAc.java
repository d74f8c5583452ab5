/*
 * Lets the user set a password or change an existing one. On start it fetches the password info
 * from the server into pwdInfo. The submit listener ignores taps until that info arrives. After
 * that it checks the three fields and calls changePassword, which sends the new password and adds
 * the old one only when pwdInfo says a password already exists. Text listeners on the two
 * new-password fields keep submit enabled only while both hold text, and a successful change shows
 * a toast and closes the screen.
 */
package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.PwdInfoBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_mine.widget.PwdEditText;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class PwdSettingAc extends BaseAc {
    @BindView(R2.id.et_new_pwd)
    public PwdEditText etNewPwd;
    @BindView(R2.id.et_re_new_pwd)
    public PwdEditText etReNewPwd;
    @BindView(R2.id.et_old_pwd)
    public PwdEditText etOldPwd;
    @BindView(R2.id.tvSubmit)
    public TextView tvSubmit;

    /**
     * Null until loadPwdInfo succeeds. The submit handler returns early while it is null, so
     * changePassword never runs without it. loadPwdInfo is only called from initViews, so if that
     * request fails, submit stays inert for the life of this screen.
     */
    public PwdInfoBean pwdInfo;

    public PwdSettingAc() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdSettingAc.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_pwd_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        etNewPwd.setHint("请输入新密码");
        etReNewPwd.setHint("请确认新密码");
        etOldPwd.setHint("请输入原密码");
        loadPwdInfo();

        tvSubmit.setOnClickListener(v -> {
            // Guards the later isHasPassword calls here and in changePassword.
            if (pwdInfo == null) {
                return;
            }

            String newPwd = etNewPwd.getText();
            String rnw = etReNewPwd.getText();
            String oldPwd = etOldPwd.getText();

            // Checks run in this order and stop at the first failure: an empty new password, then
            // a mismatch with the confirmation, then a missing old password. For example, "abc"
            // against "abd" shows the mismatch toast and returns before the old password is looked
            // at.
            if (TextUtils.isEmpty(newPwd)) {
                ToastUtils2.show(PwdSettingAc.this, "请输入新密码");
                return;
            }

            if (!newPwd.equals(rnw)) {
                ToastUtils2.show(PwdSettingAc.this, "输入密码不一致");
                return;
            }

            // The old password is only required when the account already has one. For a first-time
            // set an empty old field passes, and changePassword leaves it out of the request.
            if (pwdInfo.isHasPassword()) {
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils2.show(PwdSettingAc.this, "请输入旧密码");
                    return;
                }
            }

            changePassword(newPwd, oldPwd);
        });

        // Both new-password fields feed updateSubmitButton, so the enabled state is recomputed
        // after each edit. The old-password field has no listener and never affects the button.
        etNewPwd.setAfterTextListen(() -> {
            onNewPwdChanged();
        });

        etReNewPwd.setAfterTextListen(() -> {
            onReNewPwdChanged();
        });
    }

    private void onReNewPwdChanged() {
        updateSubmitButton();
    }

    private void onNewPwdChanged() {
        updateSubmitButton();
    }

    /**
     * Enables submit only when both new-password fields hold text; for example, "a" with an empty
     * confirmation leaves it disabled. Whether the two values match is checked later in the click
     * handler, not here.
     */
    public void updateSubmitButton() {
        if (etNewPwd.getText().isEmpty() || etReNewPwd.getText().isEmpty()) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    /**
     * Sends a signed request with an empty parameter map and stores the returned info. On failure
     * it only toasts the message, which leaves pwdInfo null.
     */
    public final void loadPwdInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getPasswordInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<PwdInfoBean>>() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(PwdSettingAc.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<PwdInfoBean> result) {
                        PwdInfoBean info = result.getData();
                        pwdInfo = info;
                    }

                    @Override
                    public boolean showErrorMsg() {
                        // Returns false for the observer's showErrorMsg query; the failure toast
                        // comes from onFail above.
                        return false;
                    }
                }));
    }

    /**
     * Expects pwdInfo to be non-null, which the click handler ensures before calling.
     */
    public final void changePassword(String newPwd, String oldPwd) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("newPassword", newPwd);

        // A first-time set sends only newPassword. When a password already exists, oldPassword is
        // added so the server receives both.
        if (pwdInfo.isHasPassword()) {
            params.put("oldPassword", oldPwd);
        }

        ServiceLocator.getImageApi().bindPassword(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(PwdSettingAc.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> result) {
                        ToastUtils2.show(PwdSettingAc.this, "设置成功");
                        // Closes the screen only after a success. On failure the screen stays open
                        // with the error toast, so the user can edit the fields and submit again.
                        finish();
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }
                }));
    }

}
