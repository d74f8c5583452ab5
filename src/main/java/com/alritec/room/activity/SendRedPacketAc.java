/*
 * Lets the user send a red packet into the current chat room, either as a fixed amount per packet
 * or as a total split over a count. Text watchers and switches copy the amount, the count, the
 * notify-all flag and the packet type into fields. Each change calls updateSummary, which shows or
 * hides the password row and recomputes the displayed amount. sendRedPack builds the request from
 * those fields, the optional password and the current room's id, and closes the screen on success.
 * The balance is fetched once, when the views are set up.
 */
package com.alritec.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;
import com.alritec.room.R2;

import java.math.BigInteger;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;

import app.common.RouterNavigator;

import app.common2.AppConstants;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

@Route(path = "/module_room/RoomSendRedPack")
public class SendRedPacketAc extends BaseAc {
    @BindView(R2.id.tvCoin)
    public TextView tvCoin;
    @BindView(R2.id.etPrice)
    public EditText etPrice;

    @BindView(R2.id.ivSendRedPack)
    public ImageView ivSendRedPack;

    @BindView(R2.id.switchNotifyAll)
    public Switch switchNotifyAll;
    @BindView(R2.id.etCount)
    public EditText etCount;

    @BindView(R2.id.etPwd)
    public EditText etPwd;

    @BindView(R2.id.tvRpCoinName)
    public TextView tvRpCoinName;
    @BindView(R2.id.tvSendCount)
    public TextView tvSendCount;
    @BindView(R2.id.llPwd)
    public LinearLayout llPwd;

    @BindView(R2.id.switchRpType)
    public Switch switchRpType;

    /**
     * The packet type sent as "type", and it follows switchRpType. 0 means the amount is per
     * packet and goes out as coinPerCount; 1 means it is the total and goes out as totalCoin.
     */
    public int rpType = 0;

    /**
     * When true, updateSummary hides and clears the password row, so no password is sent.
     */
    public boolean notifyAll = false;
    /**
     * price and count hold the raw field text. Empty text becomes "0", so updateSummary's
     * BigInteger parsing still gets a number after a field is cleared.
     */
    public String price = "0";
    public String count = "0";

    @Override
    public int getLayoutId() {
        return R.layout.ac_send_red_pack;
    }

    @Override
    public void initViews() {
        super.initViews();

        // llPwd is looked up explicitly here, before any listener can call updateSummary.
        llPwd = findViewById(R.id.llPwd);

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
                if (TextUtils.isEmpty(editable.toString())) {
                    price = "0";
                } else {
                    price = editable.toString();
                }
                // Every change to the amount recomputes the summary at once; typing 5 and then
                // clearing the field shows 0 in per-packet mode.
                updateSummary();
            }
        });

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    count = "0";
                } else {
                    count = editable.toString();
                }
                updateSummary();
            }
        });

        switchNotifyAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                notifyAll = b;
                updateSummary();
            }
        });

        switchRpType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked selects total mode (1) and unchecked selects per-packet mode (0);
                // updateSummary then switches the label and the amount to match.
                if (b) {
                    rpType = 1;
                } else {
                    rpType = 0;
                }
                updateSummary();
            }
        });

        ivSendRedPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRedPack();
            }
        });
        loadBalance();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, SendRedPacketAc.class);
        context.startActivity(intent);
    }



    public final void loadBalance() {
        Map<String, Object> params2 = new ArrayMap();
        ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(params2)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(ApiResponse<AccountInfoBean> nonceApiResponse) {
                tvCoin.setText("酷豆余额：" + nonceApiResponse.getData().getCoin());

            }
        }));
    }


    public void sendRedPack() {
        // Without a current room there is no roomId to send, so the method returns before any
        // dialog opens or any request is made.
        if(ChatRoomManager.getInstance().getRoomInfo()==null){
            return;
        }
        showLoadingDialog();

        // The password is only added to the request when it is non-empty, and updateSummary
        // empties it whenever notify-all is on.
        String pwd = etPwd.getText().toString();


        if (TextUtils.isEmpty(price)) {
            ToastUtils2.show(this, "请输入红包酷豆");
            return;
        }
        if (TextUtils.isEmpty(count)) {
            ToastUtils2.show(this, "请输入红包数量");
            return;
        }



        Map<String, Object> map = new ArrayMap();
        map.put("notifyAll", notifyAll);
        map.put("count", count);
        // The same price goes under a different key depending on the type. With 5 per packet and a
        // count of 10, per-packet mode sends coinPerCount "5" and count "10"; total mode would
        // send totalCoin "5".
        if (rpType == 0) {
            map.put("coinPerCount", price);
        } else {
            map.put("totalCoin", price);
        }

        if (!TextUtils.isEmpty(pwd)) {
            map.put("password", pwd);
        }
        map.put("type", rpType);
        // roomId comes from the room info checked at the top of the method.
        map.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        ServiceLocator.getGiftRecordApi().sendRoomPackage(RequestSigner.signJsonBody(map)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onFail(String s) {
                super.onFail(s);
                // On failure the server's message is shown and the form stays filled in for
                // another try.
                ToastUtils2.show(SendRedPacketAc.this, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog that was opened before the checks, once the request
                // completes.
                hideLoadingDialog();
            }


            @Override
            public void onSuccess(ApiResponse<Boolean> response) {
                ToastUtils2.show(SendRedPacketAc.this, "发送成功");
                // On success the screen closes without reading the Boolean in the response.
                finish();
            }
        }));
    }

    @SuppressLint("DefaultLocale")
    public final void updateSummary() {
        // Notify-all off shows the password row; on hides it and empties etPwd. etPwd has no text
        // watcher here, so emptying it does not call back into updateSummary.
        if (!notifyAll) {
            llPwd.setVisibility(View.VISIBLE);
        } else {
            llPwd.setVisibility(View.GONE);
            etPwd.setText("");
        }

        if (rpType == 0) {
            tvRpCoinName.setText("单个红包酷豆");

            // Per-packet mode shows price × count, so 5 and 10 show 50. Total mode shows the price
            // alone. The absolute value shows the magnitude.
            tvSendCount.setText(new BigInteger(price).multiply(new BigInteger(count)).abs().toString());
        } else {
            tvRpCoinName.setText("总酷豆");

            // Total mode ignores count, so a price of 30 shows 30 whatever the count is.
            tvSendCount.setText(new BigInteger(price).abs().toString());
        }
    }
}
