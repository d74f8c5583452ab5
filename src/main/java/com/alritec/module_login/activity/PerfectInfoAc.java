/*
 * Collects nickname, gender and birthday into fields through a text box, a selection dialog and a
 * date picker, and posts them as a signed updateUser request from submit. submit checks the three
 * in that order and stops at the first missing one with a toast. Only a successful update clears
 * the need-perfect-info flag in ConfigPrefs and opens the main screen; a failure shows the message
 * and leaves the form as filled.
 */
package com.alritec.module_login.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_login.R;
import com.alritec.module_mine.GenderSelectDialog;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.channel.RequestSigner;
import app.common.ConfigPrefs;
import app.common.RouterNavigator;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Completes a new account's profile: nickname, gender and birthday, posted as a user update; then
 * the main screen opens.
 */
@Route(path = "/module_login/PerfectInfo")
public class PerfectInfoAc extends BaseAc {
    private EditText etNickname;
    private TextView tvGender;
    private TextView tvBirthday;
    /** 0 male, 1 female, as GenderSelectDialog reports; -1 until picked. */
    private int gender = -1;
    /**
     * Formatted as year-month-day with zero padding; null until a date is picked, and submit
     * treats null as missing.
     */
    private String birthday;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PerfectInfoAc.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_perfect_info;
    }

    @Override
    public void initViews() {
        etNickname = findViewById(R.id.etNickname);
        tvGender = findViewById(R.id.tvGender);
        tvBirthday = findViewById(R.id.tvBirthday);
        tvGender.setOnClickListener(v -> {
            GenderSelectDialog dialog = new GenderSelectDialog();
            dialog.setListener(selected -> {
                // A negative selection leaves the earlier choice and its label untouched.
                if (selected < 0) return;
                gender = selected;
                // 0 shows the male label; any other value kept here shows the female one.
                tvGender.setText(selected == 0 ? "男" : "女");
            });
            dialog.show(getSupportFragmentManager(), "gender");
        });
        tvBirthday.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, (picker, year, month, day) -> {
                // DatePickerDialog months are 0-based, hence month + 1; month 0 and day 5 become
                // "01" and "05". Locale.US keeps the digits ASCII whatever the device locale.
                birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                tvBirthday.setText(birthday);
            }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Validation and the request live in submit, so the button can be tapped at any time.
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils2.show(this, "请输入昵称");
            return;
        }
        if (gender < 0) {
            ToastUtils2.show(this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils2.show(this, "请选择生日");
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("birthday", birthday);
        ServiceLocator.getImageApi().updateUser(RequestSigner.signJsonBody(params)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(PerfectInfoAc.this, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // Cleared only after the server accepts the update, so a failed update
                        // keeps the account marked as needing the profile.
                        ConfigPrefs.setNeedPerfectUserInfo(false);
                        RouterNavigator.openMain();
                        finish();
                    }
                }));
    }
}
