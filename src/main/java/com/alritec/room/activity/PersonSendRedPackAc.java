/*
 * Lets the user send a coin red packet directly to one other user, named by toUserId, and shows
 * their current coin balance. initViews wires the links, the amount field and the send button,
 * then requests the balance. As the user types, the amount field keeps price in sync. sendRedPack
 * posts that price with toUserId and closes the screen when the call succeeds. start launches the
 * screen with the target id as an Intent extra, and initViews reads that same extra again.
 */
package com.alritec.room.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;
import com.alritec.room.R2;

import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.RouterNavigator;

import app.common2.AppConstants;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

@Route(path = "/module_room/PersonSendRedPack")
public class PersonSendRedPackAc extends BaseAc {

    @BindView(R2.id.tvCoin)
    public TextView tvCoin;
    @BindView(R2.id.etPrice)
    public EditText etPrice;

    @BindView(R2.id.tvSendRedPack)
    public TextView tvSendRedPack;

    /**
     * Holds the amount exactly as typed. The watcher stores "0" instead of an empty string, so the
     * request still gets a value after the field is cleared.
     */
    public String price = "0";

    @Autowired
    public String toUserId="";


    @Override
    public int getLayoutId() {
        return R.layout.ac_send_red_pack_person;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Reading the extra here makes toUserId equal the extra's value whether or not injection
        // ran first.
        toUserId=getIntent().getStringExtra("toUserId");

        findViewById(R.id.tvHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterNavigator.openWeb(AppConstants.DECORATION_SHOP_URL);
            }
        });


        findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterNavigator.openPay("redpack");
            }
        });

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field resets price to "0". Any other text, for example "120", is
                // stored as typed without being parsed.
                if (TextUtils.isEmpty(editable.toString())) {
                    price = "0";
                } else {
                    price = editable.toString();
                }
            }
        });
        tvSendRedPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRedPack();
            }
        });
        // The balance is fetched last, after every listener is in place.
        loadBalance();
    }



    /**
     * Launches the screen with an explicit Intent; the caller's id travels as the "toUserId" extra
     * that the injector and initViews read back.
     */
    public static void start(Context context,String toUserId) {
        Intent intent = new Intent(context, PersonSendRedPackAc.class);
        intent.putExtra("toUserId",toUserId);
        context.startActivity(intent);
    }




    public final void loadBalance() {
        // The account request has no parameters, but the empty map is still signed like every
        // other request body here.
        Map<String, Object> params2 = new ArrayMap();
        ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(params2)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(ApiResponse<AccountInfoBean> nonceApiResponse) {
                // Writes a fixed prefix followed by the coin value from the response data.
                tvCoin.setText("酷豆余额：" + nonceApiResponse.getData().getCoin());

            }
        }));
    }


    public void sendRedPack() {
        // The loading dialog opens before the amount check and is closed in onFinish once the
        // request completes.
        showLoadingDialog();

        if (TextUtils.isEmpty(price)) {
            ToastUtils2.show(this, "请输入红包酷豆");
            return;
        }


        Map<String, Object> map = new ArrayMap();
        // totalCoin is sent as the typed string, not as a number, so "120" reaches the body as
        // text.
        map.put("totalCoin", price);
        map.put("toUserId", toUserId);
        ServiceLocator.getGiftRecordApi().sendPackage(RequestSigner.signJsonBody(map)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String s) {
                super.onFail(s);
                // On failure the server message s is shown as a toast and the screen stays open,
                // so the user can try again.
                ToastUtils2.show(PersonSendRedPackAc.this, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingDialog();
            }


            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.show(PersonSendRedPackAc.this, "发送成功");
                // On success the screen closes; the Boolean in the response is not inspected.
                finish();
            }
        }));
    }

}
