/*
 * Tells the user that real-name identification is needed, showing the title and body text passed
 * in by start. Tapping submit fetches the user's status under a loading dialog. If that status
 * reports isIdcardAuth, it opens RNIdentificationStatusAc with the status code; otherwise it
 * routes to the identification flow.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.TextView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.UserStatus;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.RouterNavigator;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class RNIdentificationNeedAc extends BaseAc {
    @Autowired
    public String title = "";

    @Autowired
    public String des = "";

    public RNIdentificationNeedAc() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_real_name_idetification_need;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Reads the same extras that start writes, so both texts are set here whatever injection
        // did earlier. A missing extra sets the field to null.
        title = getIntent().getStringExtra("title");
        des = getIntent().getStringExtra("des");
        // Each tap sends a fresh status request, so the branch taken reflects the server's current
        // answer.
        findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            loadAuthStatus();
        });

        TextView tvContent = findViewById(R.id.tvContent);
        tvTitle.setText(title);
        tvContent.setText(des);
    }

    public final void loadAuthStatus() {
        // The dialog shown here is hidden in the onFinish callback below.
        showLoadingDialog();
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getUserStatus(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserStatus>>() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils2.show(RNIdentificationNeedAc.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserStatus> result) {
                        // The status code from getIdcardAuthStatus is passed on unchanged.
                        // RNIdentificationStatusAc shows 1 as success, 0 as in review and 2 as
                        // failure.
                        if ((result.getData()).isIdcardAuth()) {
                            RNIdentificationStatusAc.start(RNIdentificationNeedAc.this, (result.getData()).getIdcardAuthStatus());
                        } else {
                            RouterNavigator.openIdentification();
                        }

                    }
                }));
    }

    /**
     * Stores both strings in the title and des extras that initViews reads back.
     */
    public static void start(Context context, String tvTitle, String tvContentTip) {
        Intent intent = new Intent(context, RNIdentificationNeedAc.class);
        intent.putExtra("title", tvTitle);
        intent.putExtra("des", tvContentTip);
        context.startActivity(intent);
    }
}
