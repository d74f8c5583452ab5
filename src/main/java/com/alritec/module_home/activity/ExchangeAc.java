/*
 * Exchanges the account's cash balance, either for a preset option from the server's list or for a
 * typed amount, after a confirm dialog. A preset and a typed amount exclude each other: onSelect
 * wipes the typed amount, while typing more than 10 or tapping exchange-all drops the preset
 * through clearSelection. The confirm button sends either the preset's target value and item id,
 * or the typed amount with item id -1. After a successful exchange only the balance is reloaded
 * through loadAccountInfo, and the list and the input keep their state.
 */
package com.alritec.module_home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_base.base_api.res_data.ExchangeConfigBean;
import com.alritec.module_base.base_api.res_data.ExchangeItemBean;
import com.alritec.module_base.widget.GridSpacingItemDecoration;
import com.alritec.module_home.R;
import com.alritec.module_home.adapters.ExchangeAdapter;
import com.alritec.module_network.bean.ApiResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.common.ScreenUtils;
import app.common.RouterNavigator;

import app.common2.AppConstants;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class ExchangeAc extends BaseAc implements ExchangeAdapter.OnSelectListener {

    public ExchangeAdapter adapter;
    public RecyclerView recyclerView;
    public TextView cashMoneyView;
    /**
     * Balance in whole units: the server value divided by 100 with integer division, so 1234
     * becomes 12. It gates exchange-all and becomes the amount there.
     */
    public int cash;
    public EditText exchangeInput;

    /**
     * Amount for a custom exchange, kept in step with the input field by the text watcher. It is 0
     * whenever the text does not parse as an int.
     */
    public int exchangeAmount;
    /**
     * Items shown in the grid. The same list is handed to the adapter and walked by clearSelection
     * to reset the selection flags.
     */
    public List<ExchangeItemBean> itemList = new ArrayList<>();


    /**
     * Takes a View so it can serve directly as the click listener of the right title text. It
     * opens the exchange record page in the web view.
     */
    public static void openExchangeRecord(View view) {
        RouterNavigator.openWeb(AppConstants.EXCHANGE_RECORD_PLAIN_URL);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeAc.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_exchange;
    }

    /**
     * Preset chosen in the grid, or null when the exchange uses the typed amount instead.
     */
    public ExchangeItemBean selectedItem;


    @Override
    public void onSelect(ExchangeItemBean itemBean) {
        // Resets the typed amount before taking the preset. The setText below fires the text
        // watcher, which on empty text only sets the amount to 0 and so leaves this selection in
        // place.
        exchangeAmount = 0;
        exchangeInput.setText("");
        selectedItem = itemBean;
    }


    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.rvGoods);
        cashMoneyView = findViewById(R.id.tvCashMoney);
        exchangeInput = findViewById(R.id.etExchage);
        adapter = new ExchangeAdapter();
        adapter.setSelectListener(this);
        // Three-column vertical grid. The decoration uses the same column count, with 9dp spacing
        // converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp2px(9.0F), false));
        recyclerView.setAdapter(adapter);
        // Until this request answers, the grid stays empty and cash stays 0, so exchange-all does
        // nothing.
        loadExchangeConfig();

        mTvRight.setText("兑换记录");
        mTvRight.setOnClickListener(ExchangeAc::openExchangeRecord);
        findViewById(R.id.tvExchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preset takes priority over any typed amount. Without one, the typed amount
                // goes with item id -1, which showExchangeConfirm treats as no preset.
                if (selectedItem != null) {
                    showExchangeConfirm(selectedItem.getTargetValue(), selectedItem.getItemId());
                } else {
                    showExchangeConfirm(exchangeAmount, -1);
                }
            }
        });

        findViewById(R.id.tvExchangeAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only balances above 10 can be filled in; with cash of 10 or less the tap does
                // nothing. The preset is cleared first, and the setText then reruns the watcher,
                // which parses the same number again.
                if (cash > 10) {
                    clearSelection();
                    exchangeAmount = cash;
                    exchangeInput.setText(cash + "");
                }
            }
        });

        exchangeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Example: "25" gives 25 and, being over 10, drops any preset, while "8" keeps
                    // it. Empty text, "abc" or a number beyond int range lands in the catch and
                    // gives 0.
                    exchangeAmount = Integer.parseInt(s.toString());
                    if (exchangeAmount > 10) {
                        //清空选择
                        clearSelection();
                    }
                } catch (Exception e) {
                    exchangeAmount = 0;
                }
            }
        });
    }


    /**
     * Requests the exchange config with an empty signed body. On success it sets the balance field
     * and its display, then replaces the list contents and hands them to the adapter. Failures are
     * shown by the toast in onFail, with showErrorMsg returning false.
     */
    public final void loadExchangeConfig() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        ServiceLocator.getChatApi().getExchangeConfig(RequestSigner.signJsonBody(map))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<ExchangeConfigBean>>() {
                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(ExchangeAc.this, msg);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(ApiResponse<ExchangeConfigBean> datas) {
                        // Worked example: a server cash of 1234 gives cash 12 and cashFloat 12.34,
                        // shown as "12.34". A server cash of 5 gives cash 0, shown as "0.05".
                        cash = datas.getData().getCash() / 100;
                        float cashFloat = ((float) datas.getData().getCash() / 100);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String p = decimalFormat.format(cashFloat);
                        cashMoneyView.setText(p + "");
                        itemList.clear();
                        itemList.addAll(datas.getData().getToCoinConfig());
                        adapter.setNewInstance(itemList);

                    }
                }));
    }

    /**
     * Refreshes only the balance, with the same arithmetic as the config response. The item list
     * is left untouched, and failures are not overridden here.
     */
    public final void loadAccountInfo() {
        Map<String, Object> map = new ArrayMap<>();
        ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(map))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(ApiResponse<AccountInfoBean> datas) {
                        cash = datas.getData().getCash() / 100;
                        float cashFloat = ((float) datas.getData().getCash() / 100);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String p = decimalFormat.format(cashFloat);
                        cashMoneyView.setText(p + "");
                    }
                }));
    }

    /**
     * Drops the preset, unsets the flag on each item and redraws the whole grid so no item stays
     * highlighted.
     */
    public final void clearSelection() {
        selectedItem = null;
        for (ExchangeItemBean itemBean : itemList) {
            itemBean.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    public final void showExchangeConfirm(int amount, int itemId) {
        // Rejected only when both values are non-positive. A preset with a positive id passes even
        // if its amount is 0, and a positive typed amount passes with id -1.
        if (itemId <= 0 && amount <= 0) {
            ToastUtils2.show(this, "请选择需要兑换的酷豆");
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText("温馨提示");
        dialog.setContentText("确认将【" + amount + "酷豆】兑换成酷豆？");
        dialog.setConfirmButton("确定兑换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, and the request runs on its own
                // after that.
                dialog.dismiss();
                exchangeItem(amount, itemId);

            }
        });
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends amount and itemId in a signed body. On success it reloads the balance through
     * loadAccountInfo. On failure it toasts the server message, with showErrorMsg returning false.
     */
    public final void exchangeItem(int amount, int itemId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("amount", amount);
        map.put("itemId", itemId);
        ServiceLocator.getChatApi().exchange(RequestSigner.signJsonBody(map))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(ExchangeAc.this, msg);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> datas) {
                        loadAccountInfo();
                    }
                }));
    }

}
