/*
 * Shows the bound phone number and routes to the change-phone, login password, secondary password
 * and cancel-account screens. The number is fetched in onResume, so it is fetched again each time
 * the screen comes back to the front, for example after the number was changed. mobile is the
 * state shared between that fetch and the click handlers.
 */
package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.TextView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.MobileInfoBean;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import app.channel.RequestSigner;
import app.common.PhoneUtils;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Account management: the bound phone number, and the pages that change it, the login password and
 * the secondary password, and that cancel the account.
 */
public class AccountManagerAc extends BaseAc {
    /**
     * Null until a fetch succeeds; the two handlers that pass the number on do nothing while it is
     * null.
     */
    private String mobile;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManagerAc.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_account_manager;
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tvChangePhone).setOnClickListener(v -> {
            if (mobile != null) ChangePhoneAc.start3(this, mobile);
        });
        findViewById(R.id.tvLoginPwd).setOnClickListener(v -> PwdSettingAc.start(this));
        findViewById(R.id.tvSecondPwd).setOnClickListener(v -> {
            if (mobile != null) Pwd2Activity.start5(this, mobile);
        });
        findViewById(R.id.tvCancelAccount).setOnClickListener(v -> CancelAc.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The body has no fields but is still signed.
        ServiceLocator.getImageApi().getMobileInfo(RequestSigner.signJsonBody(new ArrayMap<>()))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<MobileInfoBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<MobileInfoBean> result) {
                        // The raw number is kept for the next screens, and only the masked form
                        // from PhoneUtils is displayed.
                        mobile = result.getData().getMobile();
                        ((TextView) findViewById(R.id.tvMobile)).setText(PhoneUtils.maskPhone(mobile));
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(AccountManagerAc.this, msg);
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }
                }));
    }
}
