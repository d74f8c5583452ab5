/*
 * Reads phone and password, checks both are non-empty, and hands a signed password login request
 * to InputCodeAc.login, which runs the rest of the login.
 */
package com.alritec.module_login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_login.R;

import java.util.Map;

import app.channel.RequestSigner;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Phone and password login; a successful login goes on as the SMS code login does.
 */
public class PwdLoginAc extends BaseAc {
    private EditText etPhone;
    private EditText etPwd;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PwdLoginAc.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_pwd_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        setNeedFloatingView(false);
        etPhone = findViewById(R.id.etPhone);
        etPwd = findViewById(R.id.etPwd);
        findViewById(R.id.tvLogin).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // The phone is trimmed but the password is sent exactly as typed, so spaces in it are
        // kept.
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // Empty fields reuse the input hint strings as toast text, and the phone is checked
            // first.
            ToastUtils2.show(this, getString(R.string.login_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils2.show(this, getString(R.string.login_pwd_hint));
            return;
        }
        Map<String, Object> body = new ArrayMap<>();
        body.put("mobile", phone);
        body.put("password", pwd);
        InputCodeAc.login(this, ServiceLocator.getMessageApi().passwordLogin(RequestSigner.signJsonBody(body)));
    }
}
