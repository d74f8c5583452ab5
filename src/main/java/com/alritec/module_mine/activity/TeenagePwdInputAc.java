/*
 * Reads the teen-mode flag from UserSession once and submits its opposite, with the typed
 * password, to the backend. The session flag changes only after the backend reports success. Only
 * then does the next screen open and finishAffinity close the screens below.
 */
package com.alritec.module_mine.activity;

import android.util.ArrayMap;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import toast.ToastUtils2;

import app.channel.RequestSigner;
import app.chatroom2.UserSession;
import app.common.RouterNavigator;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * Teen-mode password: a 4-digit password switches the mode on, the same password switches it off.
 * On, the app shows only TeenAgersAc; off, it goes back to the main screen.
 */
@Route(path = "/module_mine/teenageinputpwd")
public class TeenagePwdInputAc extends BaseAc {
    private static final int PASSWORD_LENGTH = 4;

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_teenage_pwd;
    }

    @Override
    public void initViews() {
        // Captured once; the click lambda reuses this value, so the requested switch stays fixed
        // for the life of the screen.
        boolean open = UserSession.getInstance().isTeenAgersOpen();
        EditText etPwd = findViewById(R.id.etTeenPwd);
        etPwd.setHint(open ? R.string.teen_pwd_close_hint : R.string.teen_pwd_open_hint);
        findViewById(R.id.tvSubmit).setOnClickListener(v -> operate(!open, etPwd.getText().toString()));
    }

    private void operate(boolean open, String password) {
        // Checks length only, without trimming: "123" shows the hint and sends nothing, while "12
        // 4" or "abcd" is sent as is.
        if (password.length() != PASSWORD_LENGTH) {
            // Here open is the target state, so the toast repeats the hint that initViews showed
            // for the same action.
            ToastUtils2.show(this, getString(open ? R.string.teen_pwd_open_hint : R.string.teen_pwd_close_hint));
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("open", open);
        params.put("password", password);
        ServiceLocator.getImageApi().operateTeenager(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(TeenagePwdInputAc.this, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // Saved before navigating so later reads of isTeenAgersOpen see the new
                        // state; on failure the flag stays as it was.
                        UserSession.getInstance().setTeenAgersOpen(open);
                        if (open) {
                            TeenAgersAc.start(TeenagePwdInputAc.this, true, true);
                        } else {
                            RouterNavigator.openMain();
                        }
                        // Finishes this activity and those below it in the task with the same
                        // affinity, so the screen just started becomes the one left.
                        finishAffinity();
                    }
                }));
    }
}
